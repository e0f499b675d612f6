package com.velmevio.stickerapp.Activity;

import com.velmevio.stickerapp.Model.StikerPackModel;

import org.junit.Test;

/**
 * The app's start on its host here: mvn test -Dtest=AppStart. Launches Splash against the server
 * replacement and prints the screen that opens after the splash and the categories it lists.
 */
public class AppStart extends AppFlow {

    @Test
    public void start() throws Exception {
        Stickerpack screen = categories();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (server " + com.velmevio.stickerapp.Utils.AppConstant.Baseurl + ")");
        for (StikerPackModel category : screen.stikerPackModelArrayList) {
            System.out.println("  category " + category.getSt_id() + ": " + category.getSt_category_name() + "  " + category.getSt_imageURL());
        }
    }
}
