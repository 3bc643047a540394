/*
 * Writes the bitmap field as a PNG named save.png in the external storage root, deleting any old
 * file first. The bitmap must be set before run.
 */
package com.android.recordernote.activity;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapTask implements Runnable{
    Bitmap bitmap;
    public void run(){
        File file = new File(Environment.getExternalStorageDirectory(),"save.png");
        if(file.exists()){
            file.delete();
        }
        try{
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }catch(Exception e){
            
        }
    }
}
