/*
 * Shows one sticker pack passed in through the launching intent, lets the user download its zip,
 * unpacks it, registers the resulting pack and sends it to WhatsApp to be added. onCreate builds
 * the screen only when a network is available. InitializeContant then fills the views, lists the
 * pack's stickers in a four-column grid, and starts a background whitelist check that can hide the
 * add button. The single button either downloads (DownloadStickers, then unzip, then SetWHValues)
 * or, once the zip file exists, runs SetWHValues, adds the pack to StickerBook, saves the book
 * JSON if the pack is not in it yet, and fires the enable intent. The static fields stickerPack,
 * trayImage, STICKER_IDENTIFIER and stickersListArrayList carry the state shared across these
 * steps and across instances.
 */
package com.velmevio.stickerapp.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velmevio.stickerapp.Adapter.StickerDetailViewAdapter;
import com.velmevio.stickerapp.Application.WhatSticker;
import com.velmevio.stickerapp.Model.StickerModel;
import com.velmevio.stickerapp.Model.StikerPackDetailModel;
import com.velmevio.stickerapp.R;
import com.velmevio.stickerapp.Utils.Alertdialog;
import com.velmevio.stickerapp.WhatStickers.BaseActivity;
import com.velmevio.stickerapp.WhatStickers.DataArchiver;
import com.velmevio.stickerapp.WhatStickers.ImageManipulation;
import com.velmevio.stickerapp.WhatStickers.Sticker;
import com.velmevio.stickerapp.WhatStickers.StickerBook;
import com.velmevio.stickerapp.WhatStickers.StickerContentProvider;
import com.velmevio.stickerapp.WhatStickers.StickerPack;
import com.velmevio.stickerapp.WhatStickers.WhitelistCheck;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;

public class StickersView extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the enable-sticker-pack intent; onActivityResult only logs it together with
     * the result code.
     */
    private static final int ADD_WHATSAPP_STICKER = 200;

    TextView txt_stickersize, txt_stickername, txt_addwhatsapp;

    ImageView img_trayimage;
    RecyclerView rv_stickers;
    StikerPackDetailModel mStickerPackDetailModel;
    ArrayList<StickerModel> mStickerModelArrayList;

    Button mBtn_addordownload;
    ProgressDialog progressDoalog;
    /**
     * Id returned by PRDownloader for the current download, read back only to log its status on
     * completion.
     */
    int downloadId;

    /**
     * Paths of the png and webp files found when SetWHValues builds a pack from the unzipped
     * folder; reset to an empty list each time InitializeContant runs.
     */
    public static ArrayList<String> stickersListArrayList;

    /**
     * Size of the byte buffer that unzip copies each entry through.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Pack handed to StickerBook and to the enable intent; starts as an empty StickerPack in
     * InitializeContant and is replaced by SetWHValues only when the unzipped folder can be
     * listed.
     */
    public static StickerPack stickerPack;
    public static String STICKER_IDENTIFIER;

    /**
     * Keys for the extras put on the enable intent in addStickerPackToWhatsApp.
     */
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    public static final String EXTRA_STICKER_PACK_DATA = "sticker_pack";
    public static final String EXTRA_SHOW_UP_BUTTON = "show_up_button";

    ImageView Img_Btnback;
    TextView toolbartextTitle;
    private InterstitialAd mInterstitialAd;

    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    AlertDialog alertDialog;


    AdView mAdView;

    /**
     * Tray icon of the current pack, set by SetWHValues from either the saved pack or the unzipped
     * tray file and passed to the StickerPack constructor.
     */
    public static Uri trayImage;
    private static final String TAG = "StickersView";


    @Override
    public void onBackPressed() {
        // super runs first and the transition follows, so the back animation applies to the
        // finishing activity.
        super.onBackPressed();

        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_stickers_view);


        Toolbar toolbar = findViewById(R.id.toolbar_stickerview);
        setSupportActionBar(toolbar);
        // The action bar title is cleared; the pack name goes into the toolbar's own title view
        // instead.
        getSupportActionBar().setTitle("");
        toolbartextTitle = toolbar.findViewById(R.id.toolbar_title);

        Img_Btnback = findViewById(R.id.img_btnback);
        Img_Btnback.setVisibility(View.VISIBLE);
        Img_Btnback.setOnClickListener(this);


        // Everything that fills the screen needs a network; without one, only the back button is
        // wired and InitializeContant never runs, so fields such as mBtn_addordownload and
        // mStickerPackDetailModel stay null.
        if (WhatSticker.isNetworkAvailable(StickersView.this)) {
            InitializeContant();
            StickerBook.init(this);
            // Fresco is initialized once per process; this check skips it when the screen is
            // opened again.
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(this);
            }

            AdsLoader();

            Log.e(TAG, "Connected");
        } else {

            if (!WhatSticker.isNetworkAvailable(StickersView.this)) {
                Alertdialog.showDialog(StickersView.this, getResources().getString(R.string.app_name), getResources().getString(R.string.connectionfail), false, "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e(TAG, "Not_Connected : " + which);
                    }
                });
            }
        }


        // The result of this package lookup is only printed to standard output and changes nothing
        // else.
        if (appInstalledOrNot("com.whatsapp.w4b")) {
            System.out.println("App is already installed on your phone");
        } else {
            System.out.println("App is not currently installed on your phone");
        }
    }


    /**
     * Loads a banner into stickerviewadView, which stays hidden until onAdLoaded makes it visible;
     * any exception while building or loading is swallowed so the screen still opens.
     */
    private void AdsLoader() {
        //Banner Ads code
        try {
            AdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.Banner_ads_Id));

            AdRequest.Builder builder = new AdRequest.Builder();
            // In this case, we add a test device via an ID.
            builder.addTestDevice(getResources().getString(R.string.OppoF9Pro));
            builder.addTestDevice(getResources().getString(R.string.SonyC3));

            AdRequest adRequest = builder.build();
            mAdView = findViewById(R.id.stickerviewadView);
            // GONE before loading, so the empty ad slot takes no layout space until an ad arrives.
            mAdView.setVisibility(View.GONE);
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "AdsLoadedOnloaded");
                    if (mAdView.getVisibility() == View.GONE) {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * Returns true when PackageManager knows the package; NameNotFoundException means it is not
     * installed and gives false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * Runs once from onCreate and needs the launching intent to carry a Serializable
     * StikerPackDetailModel under "stickersmodel"; if the extras or the model are absent, the
     * calls below throw.
     */
    private void InitializeContant() {
        stickersListArrayList = new ArrayList<>();
        img_trayimage = findViewById(R.id.img_trayimage);
        txt_stickername = findViewById(R.id.txt_stickername);
        txt_stickersize = findViewById(R.id.txt_stickersize);
        txt_addwhatsapp = findViewById(R.id.txt_addwhatsapp);
        mBtn_addordownload = findViewById(R.id.btn_addordownload);
        mBtn_addordownload.setOnClickListener(this);
        stickerPack = new StickerPack();
        rv_stickers = findViewById(R.id.rv_stickers);
        mStickerModelArrayList = new ArrayList<>();
        progressDoalog = new ProgressDialog(StickersView.this);
        progressDoalog.setMessage(getResources().getString(R.string.downloadsticker));
        progressDoalog.setCancelable(false);
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        mStickerPackDetailModel = (StikerPackDetailModel) getIntent().getExtras().getSerializable("stickersmodel");

        // Static and shared by every instance. The whitelist task reads it instead of its
        // parameter. The same id + "_velmevio" form is rebuilt in SetWHValues and JSONFileMatch,
        // and all of them must stay identical.
        STICKER_IDENTIFIER = mStickerPackDetailModel.getStd_id() + "_velmevio";

        // The label reflects whether the downloaded zip file for this id is present, the same test
        // onClick uses to choose between adding and downloading.
        if (fileExist(mStickerPackDetailModel.getStd_id())) {
            mBtn_addordownload.setText(getResources().getString(R.string.add_to_whatsapp));
        } else if (!fileExist(mStickerPackDetailModel.getStd_id())) {
            mBtn_addordownload.setText(getResources().getString(R.string.downloadpack));
        }
        toolbartextTitle.setText(mStickerPackDetailModel.getStd_sticker_pack_name());
        Picasso.with(StickersView.this).load(mStickerPackDetailModel.getStd_tray_image_fileURL()).into(img_trayimage);
        txt_stickername.setText(mStickerPackDetailModel.getStd_sticker_pack_name());
        // The pack's zip size is a string in kilobytes; Integer.parseInt throws
        // NumberFormatException if it is not a plain integer.
        String size = GetFileSizeFromKB(Integer.parseInt(mStickerPackDetailModel.getStd_sticker_pack_zip_size()));
        txt_stickersize.setText(size);
        // FatchStickers must fill mStickerModelArrayList before StickerAdapter hands that list to
        // the adapter.
        FatchStickers();
        StickerAdapter();

        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        // The whitelist check runs on a background thread, and its result arrives later through
        // updateAddUI.
        whiteListCheckAsyncTask.execute(stickerPack);


    }


    /**
     * Builds the static stickerPack for this id. If the saved sticker book JSON already holds a
     * pack with this identifier, that pack's stickers and tray image are reused; otherwise the
     * unzipped folder is scanned and each image becomes a sticker. Nothing is built when the
     * unzipped folder cannot be listed.
     */
    private void SetWHValues() {

        File sticketpackPath = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "_stickersUnzip/" + mStickerPackDetailModel.getStd_id());
        JSONArray whatsapptstickerList = new JSONArray();
        if (sticketpackPath.listFiles() != null) {
            File[] stickerFiles = sticketpackPath.listFiles();
            ArrayList<Sticker> stikerlist = new ArrayList<>();
            ArrayList<String> mEmojis = new ArrayList<>();

            if (JSONFileMatch()) {
                ArrayList<StickerPack> lists = DataArchiver.readStickerPackJSON(StickersView.this);
                if (lists != null) {

                    Log.e("listsSize", " : " + lists.size());
                    // StickerCount runs across every saved pack, so this pack's sticker ids are
                    // offset by the stickers of the packs before it: with a first pack of 3
                    // stickers and this pack second with 2, its ids are "3" and "4".
                    int StickerCount = 0;
                    for (int i = 0; i < lists.size(); i++) {
                        for (int j = 0; j < lists.get(i).getStickers().size(); j++) {
                            // Every sticker is built with the same shared, empty emoji list.
                            Sticker sticker = new Sticker(String.valueOf(StickerCount), lists.get(i).getStickers().get(j).getUri(), mEmojis);
                            StickerCount++;
                            if (lists.get(i).getIdentifier().equals(mStickerPackDetailModel.getStd_id() + "_velmevio")) {
                                stikerlist.add(sticker);
                            }

                        }

                        if (lists.get(i).getIdentifier().equals(mStickerPackDetailModel.getStd_id() + "_velmevio")) {
                            trayImage = lists.get(i).getTrayImageUri();
                        }


                    }
                }

                Log.e("matcheddd", " " + lists.get(0).getIdentifier());
                Log.e("matcheddd", " " + lists.get(0).getStickers().get(0).getUri());


            } else if (!JSONFileMatch()) {
                int StickerCount = 0;
                // Sticker ids start at "0" and follow the order in which listFiles returns the
                // files.
                for (File file_name : stickerFiles) {
                    Sticker sticker;
                    Log.e(TAG, "name : " + file_name.getName().toLowerCase());
                    // A name containing "tray" in any case becomes the tray image and is also
                    // added as a sticker; because of the else-if, such a file is never converted
                    // to WebP, even when it ends in .png.
                    if (file_name.getName().toLowerCase().contains("tray")) {

                        trayImage = Uri.fromFile(file_name);
                        String path = String.valueOf(trayImage);
                        String filename = path.substring(path.lastIndexOf("/") + 1);
                        int pos = filename.lastIndexOf(".");
                        if (pos > 0) {
                            filename = filename.substring(0, pos);
                        }
                        sticker = new Sticker(String.valueOf(StickerCount), trayImage, mEmojis);
                        StickerCount++;
                        stikerlist.add(sticker);
                    } else if (file_name.getName().toLowerCase().endsWith(".png") || file_name.getName().toLowerCase().endsWith(".webp")) {


                        stickersListArrayList.add(String.valueOf(file_name));
                        whatsapptstickerList.put(file_name);
                        String path = String.valueOf(Uri.parse(String.valueOf(file_name)));
                        // The name without its extension (for example "cat.png" gives "cat") is
                        // passed to the WebP conversion; pos > 0 leaves a name like ".png"
                        // unchanged.
                        String filename = path.substring(path.lastIndexOf("/") + 1);
                        int pos = filename.lastIndexOf(".");
                        if (pos > 0) {
                            filename = filename.substring(0, pos);
                        }
                        Uri uri = Uri.fromFile(file_name);
                        // The sticker points to the Uri returned by
                        // ImageManipulation.convertImageToWebP rather than to the unzipped file.
                        Uri res = ImageManipulation.convertImageToWebP(uri, mStickerPackDetailModel.getStd_id(), filename, StickersView.this);


                        sticker = new Sticker(String.valueOf(StickerCount), res, mEmojis);
                        StickerCount++;
                        stikerlist.add(sticker);

                    }


                }


            }


            // The identifier is the id with the "_velmevio" suffix, matching what JSONFileMatch
            // and the whitelist task look for.
            stickerPack = new StickerPack(mStickerPackDetailModel.getStd_id() + "_velmevio", mStickerPackDetailModel.getStd_sticker_pack_name(), mStickerPackDetailModel.getStd_sticker_publisher(), trayImage, mStickerPackDetailModel.getStd_publisher_email(), mStickerPackDetailModel.getStd_publisher_website(), mStickerPackDetailModel.getStd_privacy_policy_website(), mStickerPackDetailModel.getStd_license_agreement_website(), stikerlist, StickersView.this);
        }

    }

    private void FatchStickers() {
        // Copies the references from the model's sticker list into mStickerModelArrayList one by
        // one, keeping their order.
        for (int i = 0; i < mStickerPackDetailModel.getStd_stickerModelArrayList().size(); i++) {
            StickerModel mStickermodel = mStickerPackDetailModel.getStd_stickerModelArrayList().get(i);
            mStickerModelArrayList.add(mStickermodel);

        }

    }

    /**
     * Converts kilobytes upward in steps of 1024 and formats with at most two decimals. For 2560
     * the value is 2560 / 1024.0 = 2.5 and the result is "2.5 MB"; 1024 itself is not greater than
     * 1024, so it gives "1024 kb". Past 1024 TB only a log line is written and null is returned.
     */
    private String GetFileSizeFromKB(int KB) {
        // With the ".##" pattern, whole numbers print without decimals, so 500 prints as "500".
        DecimalFormat df = new DecimalFormat(".##");
        String size = null;

        if (KB > 1024) {
            Double MB = KB / 1024.0;
            if (MB > 1024) {
                Double GB = MB / 1024;
                if (GB > 1024) {
                    Double TB = GB / 1024;
                    if (TB > 1024) {
                        Log.e(TAG, "Too large file");
                    } else {
                        size = df.format(TB) + " TB";
                    }
                } else {
                    size = df.format(GB) + " GB";
                }
            } else {
                size = df.format(MB) + " MB";
            }

        } else {
            size = df.format(KB) + " kb";
        }
        return size;
    }

    private void StickerAdapter() {
        try {

            StickerDetailViewAdapter stickerViewadapter = new StickerDetailViewAdapter(StickersView.this, mStickerModelArrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StickersView.this, LinearLayoutManager.VERTICAL, false);
            rv_stickers.setLayoutManager(linearLayoutManager);
            // This second call replaces the linear manager, so the stickers show as a grid of four
            // columns.
            rv_stickers.setLayoutManager(new GridLayoutManager(StickersView.this, 4));
            rv_stickers.setAdapter(stickerViewadapter);
        } catch (Exception e) {

        }

    }

    /**
     * Reads the stored sticker book JSON on every call and returns true when any saved pack's
     * identifier equals this id plus "_velmevio"; a null list gives false.
     */
    boolean JSONFileMatch() {
        ArrayList<StickerPack> lists = DataArchiver.readStickerPackJSON(StickersView.this);
        if (lists != null) {
            Log.e("listsSize", " : " + lists.size());

            for (int j = 0; j < lists.size(); j++) {

                if (lists.get(j).getIdentifier().equals(mStickerPackDetailModel.getStd_id() + "_velmevio")) {
                    return true;

                }


            }


        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtn_addordownload) {

            // Both adding and downloading need a network; without one, the connection-failure
            // dialog is shown instead.
            if (WhatSticker.isNetworkAvailable(StickersView.this)) {

                if (fileExist(mStickerPackDetailModel.getStd_id())) {

                    // The order matters: SetWHValues builds stickerPack, StickerBook then receives
                    // it, and the JSON is written only if the pack is not saved yet, so it is
                    // stored once; only after that is the intent sent.
                    SetWHValues();
                    StickerBook.addStickerPackExisting(stickerPack);

                    if (!JSONFileMatch()) {
                        Log.e("matcheddd", " ");
                        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), StickersView.this);

                    }

                    addStickerPackToWhatsApp(stickerPack);

                } else if (!fileExist(mStickerPackDetailModel.getStd_id())) {
                    DownloadStickers();
                }

            } else if (!WhatSticker.isNetworkAvailable(StickersView.this)) {
                Alertdialog.showDialog(StickersView.this, getResources().getString(R.string.app_name), getResources().getString(R.string.connectionfail), false, "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e(TAG, "Not_Connected : " + which);
                    }
                });
            }

        } else if (v == Img_Btnback) {
            // Goes through onBackPressed so the back animation is applied.
            onBackPressed();
        }
    }


    /**
     * Checks for the downloaded zip, a file named by the pack id in the directory whose path is
     * the app's external Documents path with "_stickers" appended; the unzipped folder is not
     * checked.
     */
    public boolean fileExist(String sticker_name) {
        File sticketpackPath = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "_stickers/" + sticker_name);
        if (sticketpackPath.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Asks WhatsApp, through its enable-sticker-pack action, to add the pack; the
     * StickerContentProvider authority tells it where to read the pack's data. When no activity
     * handles the action, a toast reports the error instead of crashing.
     */
    private void addStickerPackToWhatsApp(StickerPack stickerpack) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        Log.w("IS IT A NEW IDENTIFIER?", stickerpack.getIdentifier());
        intent.putExtra(EXTRA_STICKER_PACK_ID, stickerpack.getIdentifier());
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, StickerContentProvider.AUTHORITY);
        intent.putExtra(EXTRA_STICKER_PACK_NAME, stickerpack.getName());
        try {
            startActivityForResult(intent, ADD_WHATSAPP_STICKER);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }


    public void DownloadStickers() {
        // The user can't cancel the progress dialog; every ending path below (cancel, error, unzip
        // failure and completion) dismisses it.
        progressDoalog.show();
        String path = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "_stickers";

        // The zip is saved as a file named by the pack id, the same path that fileExist tests.
        downloadId = PRDownloader.download(mStickerPackDetailModel.getStd_sticker_pack_zipURL(), path, mStickerPackDetailModel.getStd_id())
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.e("Downloadss start", "");
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Log.e("Downloadss pause", "");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.e("Downloadss cancle", "");
                        progressDoalog.dismiss();
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(com.downloader.Progress progress) {
                        // Percent done: for example, 512000 of 1024000 bytes gives 51200000 /
                        // 1024000 = 50.
                        Log.e("Downloadss onProgress", " : " + (progress.currentBytes * 100) / progress.totalBytes);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        progressDoalog.setMessage("Processing....");

                        Log.e("Downloadss Complete", "" + PRDownloader.getStatus(downloadId));

                        String source_Zipfile = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "_stickers/" + mStickerPackDetailModel.getStd_id();

                        String destination_directory = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "_stickersUnzip/" + mStickerPackDetailModel.getStd_id();


                        // On a failed unzip the zip is deleted, so fileExist is false again and
                        // the button keeps offering the download.
                        if (!unzip(source_Zipfile, destination_directory)) {
                            new File(source_Zipfile).delete();
                            progressDoalog.dismiss();
                            return;
                        }

                        // Same registration order as in onClick, but without sending the intent;
                        // the user taps again to add the pack.
                        SetWHValues();

                        StickerBook.addStickerPackExisting(stickerPack);
                        if (!JSONFileMatch()) {
                            Log.e("matcheddd", " ");
                            DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), StickersView.this);
                        }


                        // Once the pack is registered, the button switches to the add label, so
                        // the next tap takes the add path in onClick.
                        mBtn_addordownload.setText(getResources().getString(R.string.add_to_whatsapp));


                        progressDoalog.dismiss();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {


                        Log.e("Downloadss Error", " : " + error);
                        progressDoalog.dismiss();
                    }
                });


    }


    /**
     * Extracts every entry of the zip into destination_directory. Returns true when all entries
     * are written and false after any IOException, whose message is logged; files written before
     * the failure stay in place.
     */
    public Boolean unzip(String source_Zipfile, String destination_directory) {

        Log.e("adapter", "call");
        ZipInputStream zin = null;
        try {
            int size;

            zin = new ZipInputStream(new BufferedInputStream
                    (new FileInputStream(source_Zipfile)));
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                String destinationPath = new File(destination_directory).getCanonicalPath();
                for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {
                    // drop the top-level folder of the archive
                    String name = ze.getName();
                    // For example "pack/stickers/a.png" becomes "stickers/a.png"; a name without
                    // "/" has indexOf -1 and stays whole, and the folder entry "pack/" becomes
                    // empty, which maps to the destination itself.
                    name = name.substring(name.indexOf("/") + 1);

                    File unzipFile = new File(destination_directory, name);
                    String unzipPath = unzipFile.getCanonicalPath();
                    // Each entry must resolve, after canonicalising, to the destination or a path
                    // under it; an entry whose name leads outside, such as one containing "..",
                    // stops the extraction with an IOException and the method returns false.
                    if (!unzipPath.equals(destinationPath)
                            && !unzipPath.startsWith(destinationPath + File.separator)) {
                        throw new IOException("Invalid zip entry: " + ze.getName());
                    }

                    if (ze.isDirectory()) {
                        // Folders are created as needed; if mkdirs fails on a path that is not
                        // already a folder, the unzip ends.
                        if (!unzipFile.isDirectory() && !unzipFile.mkdirs()) {
                            throw new FileNotFoundException("Invalid path: " + unzipFile.getAbsolutePath());
                        }
                    } else {
                        // Parent folders are created before writing, so a file entry works even
                        // when no separate folder entry came before it.
                        File parentDir = unzipFile.getParentFile();
                        if (null != parentDir) {
                            if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                                throw new FileNotFoundException("Invalid path: " + parentDir.getAbsolutePath());
                            }
                        }
                        FileOutputStream out = new FileOutputStream(unzipFile);
                        try {
                            // read returns -1 at the end of the current entry, not of the whole
                            // archive, so each file gets only its own bytes.
                            while ((size = zin.read(buffer)) != -1) {
                                out.write(buffer, 0, size);
                            }
                        } finally {
                            // The output file is closed even when a read or write fails.
                            out.close();
                        }
                    }
                }

            } finally {
                try {
                    zin.close();
                } catch (IOException e2) {
                }
            }
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
            // On failure the stream is closed here as well; errors from close are ignored in both
            // places.
            if (null != zin) {
                try {
                    zin.close();
                } catch (IOException e2) {
                }
            }
            return false;
        }

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result of the enable intent is only logged.
        Log.e(TAG, "" + requestCode);
        Log.e(TAG, "" + resultCode);
    }


    /**
     * Hides the add-or-download button and shows txt_addwhatsapp only when the check returns true;
     * false leaves the screen as it was.
     */
    private void updateAddUI(Boolean isWhitelisted) {
        if (isWhitelisted) {
            mBtn_addordownload.setVisibility(View.GONE);
            txt_addwhatsapp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls WhitelistCheck.isWhitelisted off the UI thread, reaching the activity through a
     * WeakReference.
     */
    class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickersView> stickersViewWeakReference;

        WhiteListCheckAsyncTask(StickersView stickersView) {
            this.stickersViewWeakReference = new WeakReference<>(stickersView);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            StickersView stickersView = stickersViewWeakReference.get();
            Log.e(TAG, "stickers background");
            Log.e(TAG, "stickers return stickerpack.identifier" + STICKER_IDENTIFIER);

            // When the activity is no longer reachable, the check is skipped and false is
            // returned.
            if (stickersView == null) {
                Log.e(TAG, "stickers return false");

                return false;
            }

            return WhitelistCheck.isWhitelisted(stickersView, STICKER_IDENTIFIER);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            StickersView stickersView = stickersViewWeakReference.get();
            // onPostExecute runs on the UI thread, so the view update happens here, and only if
            // the activity is still reachable.
            if (stickersView != null) {
                stickersView.updateAddUI(isWhitelisted);
            }
        }
    }


}
