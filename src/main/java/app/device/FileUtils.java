/*
 * Static file helpers: copying bundled model assets into a folder, pruning folder entries older
 * than a minute threshold, deleting whole trees and writing bitmaps as JPEG. deleteOldFiles relies
 * on deleteRecursive to remove entries that are directories.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import logging.Logger;

public final class FileUtils {

    /**
     * Copies each entry listed under the assets folder model into dirPath under the same name;
     * dirPath must already exist, and existing files are overwritten.
     */
    public static void copyAssets(Context context, String dirPath) throws IOException {

        for (String fileName : context.getAssets().list("model")) {

            //获得外部存储文件对象
            String outFileName = dirPath +"/" + fileName;

            //获得assets文件夹中文件对象
            String inFileName = "model/" + fileName;

            InputStream in = context.getAssets().open(inFileName);
            OutputStream out = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            // 关闭流
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    public static void deleteOldFiles(int timeInterval, String FolderPath) {
        File fileFolderPath = new File(FolderPath);
        ArrayList<File> srcFileList = new ArrayList<>();

        File[] srcFiles = fileFolderPath.listFiles();
        // A missing or unreadable folder gives null here, which leaves the list empty so nothing
        // is deleted.
        if (srcFiles != null) {
            for (File file : srcFiles) {
                srcFileList.add(file);
            }
        }

        // Both now and each modification time are rounded down to the minute by formatting and
        // reparsing, so ages are counted in whole minutes.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 格式化时间

        long nowTime = System.currentTimeMillis();//当前时间
        String sd = format.format(new Date(nowTime));
        Date now = new Date(System.currentTimeMillis());
        try {
            now = format.parse(sd);
        } catch (Exception e) {
            Logger.d(e.toString());
        }

        for (File file : srcFileList) {
            try {

                String ed = format.format(new Date(file.lastModified()));
                Date end = format.parse(ed);

                // Example: with timeInterval 30, now 10:45:59 becomes 10:45 and a file touched at
                // 10:15:40 becomes 10:15; the gap is 30 minutes, which meets the threshold, so the
                // file is deleted.
                if (timeInterval <= (now.getTime() - end.getTime()) / 60000) {

                    deleteRecursive(file);
                }
            } catch (Exception e) {
                Logger.d(e.toString());
            }

        }
    }

    /**
     * Removes children depth first so each directory is empty when its own delete runs; a path
     * that does not exist is skipped.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i]);
            }
        } else if (!fileOrDirectory.exists()) {
            return;
        }
        fileOrDirectory.delete();
    }

    public static void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            File file = new File(filePath);

            if (!file.exists())
                file.createNewFile();
            FileOutputStream fileOut = new FileOutputStream(file);
            // Quality-80 JPEG; an existing file is overwritten, and failures are only logged
            // together with the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOut);
            fileOut.flush();
            fileOut.close();
        } catch (Exception e) {
            Logger.d("保存图片异常：" + e.toString() + filePath);
        }

    }
}
