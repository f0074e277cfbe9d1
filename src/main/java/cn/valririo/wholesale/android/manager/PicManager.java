/*
 * Saves, reloads, downloads and reshapes bitmaps. writePic2SDCard saves a bitmap as JPEG under
 * ManagerFile.VALRIRIO_IMAGE_ROOT, and loadBitmapFromSdcard reads it back downsampled through
 * computeSampleSize. getImgFromCache puts a map-backed memory cache in front of that read.
 * loadImageToSdcard fetches a URL over HTTP to any full path, while createMonochromeImage and
 * scaleBitmap build new bitmaps and leave the input unchanged. The image root must be set through
 * ManagerFile before names are resolved, or the paths begin with the text "null".
 */
package cn.valririo.wholesale.android.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Bitmaps are cached by name behind soft references, so the GC may drop them; a dropped entry is
 * reloaded from VALRIRIO_IMAGE_ROOT.
 */
public class PicManager {

    /**
     * The caller supplies this map. getImgFromCache synchronizes on it when it reads an existing
     * entry, but it adds entries for new names without taking the lock.
     */
    public final Map<String, SoftReference<Bitmap>> cache;

    public PicManager(Map<String, SoftReference<Bitmap>> cache) {
        this.cache = cache;
    }

    /**
     * 生成、存储图片
     *
     * @param name 图片名
     */
    public static void writePic2SDCard(Bitmap body, String name) throws Exception {

        String destPath = ManagerFile.VALRIRIO_IMAGE_ROOT + name;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is always saved as JPEG at quality 100, whatever extension the name has. It is
        // fully encoded in memory before any file is touched.
        body.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] buffer = out.toByteArray();

        // The name may contain subfolders: "a/b.jpg" makes the folder <image root>a, which is
        // created if it is missing.
        String folderDest = destPath.substring(0, destPath.lastIndexOf("/"));
        File destFolder = new File(folderDest);
        //文件夹不存在就执行生成操作
        if (!destFolder.exists()) {
            destFolder.mkdirs();
            Thread.sleep(50);
        }
        //创建失败或不存在
        if (!destFolder.exists()) {
            throw new IOException("创建文件夹失败！");
        }

        File file = new File(destPath);
        // If the file already exists it is left as it is, the new bitmap is discarded, and no
        // error is raised.
        if (!file.exists()) {
            //true 成功 false 创建失败; 只创建文件不创建文件夹
            boolean created = file.createNewFile();
            Thread.sleep(50);
            if (created) {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(buffer);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } else {
                throw new IOException("创建文件失败！");
            }
        }
    }

    /**
     * 从SD卡获取缓存图片
     */
    public static Bitmap loadBitmapFromSdcard(String name) throws Exception {
        String localPath = ManagerFile.VALRIRIO_IMAGE_ROOT + name;
        File file = new File(localPath);
        if (file.exists() && file.isFile()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, opts);
            //撤销 或 图片大小无效
            if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
                return null;
            }

            // This keeps the decode near 512K pixels. A 2000×1500 file gives
            // ceil(sqrt(3,000,000/524,288)) = 3, which rounds up to 4, so a 500×375 bitmap is
            // returned.
            opts.inSampleSize = computeSampleSize(opts, -1, 512 * 1024);
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            // RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared with
            // ARGB_8888.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(localPath, opts);
        }
        return null;
    }

    /**
     * 从内存获取已缓存图片，软引用失效时从SD卡重新加载
     *
     * @param name 图片名称
     * @return 图片
     */
    public Bitmap getImgFromCache(String name) throws Exception {
        Bitmap bitmap;
        // containsKey runs outside the lock, and on a hit the entry is read again inside it. A
        // cleared or recycled bitmap is reloaded from disk and cached again.
        if (cache.containsKey(name)) {
            synchronized (cache) {
                SoftReference<Bitmap> reference = cache.get(name);
                if (reference != null) {
                    bitmap = reference.get();
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = loadBitmapFromSdcard(name);
                        if (bitmap != null) {
                            cache.put(name, new SoftReference<>(bitmap));
                        }
                    }
                } else {
                    // A key that maps to a null reference returns null without trying the disk.
                    bitmap = null;
                }
            }
        } else {
            // A miss loads from disk and stores the result without taking the lock. A file that
            // cannot be read is not cached, so the next call tries the disk again.
            bitmap = loadBitmapFromSdcard(name);
            if (bitmap != null) {
                cache.put(name, new SoftReference<>(bitmap));
            }
        }
        return bitmap;
    }

    /**
     * 下载图片到缓存
     *
     * @param urlPath 图片地址
     * @param savePath 保存路径
     */
    public static void loadImageToSdcard(String urlPath, String savePath) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urlPath);
            //打开轮接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //连接服务器超时5秒
            conn.setConnectTimeout(5000);
            //请求方式为get
            conn.setRequestMethod("GET");
            //获取服务器返回码，200为成功，其他为失败
            int code = conn.getResponseCode();
            // Only status 200 writes anything. Other status codes, and every exception caught
            // below, end quietly: no file is written and the caller gets no error.
            if (code == 200) {
                inputStream = conn.getInputStream();
                //创建保存目录（SDCard路径）
                String folderDest = savePath.substring(0, savePath.lastIndexOf("/"));
                File destFolder = new File(folderDest);
                if (!destFolder.exists()) {
                    destFolder.mkdirs();
                }
                //判断文件夹是否存在
                if (destFolder.exists()) {
                    // FileOutputStream truncates an existing file, so unlike writePic2SDCard a
                    // download replaces whatever was saved at that path.
                    fos = new FileOutputStream(savePath);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        //把写入sd中
                        fos.write(buffer, 0, len);
                    }
                }

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //分别关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 计算需要压缩的次数
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // A value of -1 turns off either limit. lowerBound is the smallest factor that keeps
        // w*h/factor² within maxNumOfPixels, and upperBound is the largest that keeps both sides
        // at least minSideLength.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        int roundedSize;
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            roundedSize = lowerBound;
        } else {
            // loadBitmapFromSdcard passes only the pixel cap, so for it this branch always yields
            // lowerBound.
            if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
                roundedSize = 1;
            } else if (minSideLength == -1) {
                roundedSize = lowerBound;
            } else {
                roundedSize = upperBound;
            }
        }

        int initialSize = roundedSize;
        // Values up to 8 round up to a power of two (3 → 4, 5 → 8), and larger values round up to
        // a multiple of 8 (11 → 16).
        if (initialSize <= 8) {
            //保证值为2的幂
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 文本图片黑白化处理
     */
    public static Bitmap createMonochromeImage(Bitmap bm) {
        // 得到图片的长和宽
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 创建一个相同大小的bitmap
        Bitmap rBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rBitmap);
        Paint paint = new Paint();

        ColorMatrix colorMatrix = new ColorMatrix();
        // 创建颜色饱和度矩阵，将饱和度降低为0，同理也可以实现反色。
        colorMatrix.setSaturation(0);
        // After desaturation the red, green and blue of each pixel are equal, so the blue byte
        // read below gives its gray level.
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bm, 0, 0, paint);

        // 分别得到Bitmap的宽度和高度，
        int lIntWidth = rBitmap.getWidth(); // 得到图片的宽，高
        int lIntHeight = rBitmap.getHeight();

        int[] pixels = new int[lIntWidth * lIntHeight]; // 通过位图的大小创建像素点数组

        rBitmap.getPixels(pixels, 0, lIntWidth, 0, 0, lIntWidth, lIntHeight);

        // 遍历像素点：灰度低于128的点改为黑色，其余改为白色
        for (int i = 0; i < lIntHeight; i++) { // 从屏幕左上角至右下角进行遍历
            for (int j = 0; j < lIntWidth; j++) {
                int pixel = rBitmap.getPixel(j, i);

                int blue = pixel & 0x000000FF;
                if (blue < 128) {
                    rBitmap.setPixel(j, i, 0xff000000);
                } else {
                    rBitmap.setPixel(j, i, 0xffffffff);
                }
            }
        }
        return rBitmap;
    }

    /**
     * 图片等比例缩放
     *
     * @param origin   原图
     * @param newWidth 新宽度
     * @return new Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        //之前图片的宽高
        final int width = origin.getWidth();
        final int height = origin.getHeight();
        //定义一个Bitmap型的变量，创建时要用
        Bitmap newBM;
        //定义一个矩阵，将要使用一下它的方法
        Matrix matrix = new Matrix();
        //计算缩放比，格式要是前：后，即例如：120:60 = 1:0.5
        float scaleWidth = (float) newWidth / width;
        //纵向缩放比按取整后的新高度计算
        matrix.postScale(scaleWidth, (int) (scaleWidth * height) / (float) height);
        //创建新的bitmap
        newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

}
