package com.velmevio.stickerapp.Utils;

public class AppConstant {
    /**
     * The server's base URL, ending in "/": request paths are appended to it. It points at this
     * machine; whoever starts the server on another port sets it before the first screen opens.
     */
    public static String Baseurl = "http://localhost:8080/";
}
