package com.zt.publicmodule.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {

    /**
     * Builds a short toast without showing it, so the caller must call show().
     */
    public static Toast makeToast(Context context,String text){
        return Toast.makeText(context,text,Toast.LENGTH_SHORT);
    }
}
