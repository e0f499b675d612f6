#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks each AAR that Maven copied into target/aar/{main,test},
# puts its classes into target/classes (test AARs into target/test-classes), then links the app's
# res/ with every AAR's res/ in one aapt run into R (the app's and the libraries' packages) and the
# resource apk that Robolectric loads.
set -euo pipefail
target=$1
for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  for a in "$target"/aar/$scope/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*'; fi
    done
  done
done
res=(); pkgs=
for d in "$target"/aar/main/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs="$pkgs${pkgs:+:}$p"; fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$pkgs"
