/*
 * Picks the app's storage root and its image folder. getSDCardStatus uses external storage when it
 * is mounted and the app's private files directory otherwise. It passes that root to
 * setupRootDirs, which fills the two static path fields and creates the image folder. It then
 * reports free space as one of four status codes. getFromAssets is a separate helper that reads a
 * bundled asset as UTF-8 text.
 */
package cn.valririo.wholesale.android.manager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import cn.valririo.wholesale.android.App;
import cn.valririo.wholesale.android.util.SystemUtil;

import java.io.File;
import java.io.InputStream;

/**
 * The root paths stay null until setupRootDirs runs, so getSDCardStatus or setupRootDirs must be
 * called before any image path is built from them.
 */
public class ManagerFile {
    //缓存根目录
    public static String VALRIRIO_ROOT;
    //缓存图片目录
    public static String VALRIRIO_IMAGE_ROOT;


    /**
     * These are distinct codes returned by getSDCardStatus, one for each of its branches.
     */
    public static final int SDCARD_STATUS_UNMOUNT = 98701;
    public static final int SDCARD_STATUS_SPACE_ENOUGH = 98702;
    public static final int SDCARD_STATUS_SPACE_WARNING = 98703;
    public static final int SDCARD_STATUS_SPACE_CLEAR = 98704;


    /**
     * 设置文件根目录和图片根目录。设置后，所有的数据和图片保存逻辑都必须基于此目标运行
     *
     * @param root 根目录(以"/"结尾完整的目录地址)
     */
    public static void setupRootDirs(String root) {

        String packageName = SystemUtil.Companion.getPackageName();
        String filePath;

        //如果外部共享空间则需要添加包名
        if (!root.equals(App.instance.getFilesDir().getAbsolutePath() + "/")) {
            filePath = "Android/data/" + packageName + "/";
        } else {
            filePath = packageName + "/";
        }

        VALRIRIO_ROOT = root + filePath;
        // 图片根目录
        VALRIRIO_IMAGE_ROOT = VALRIRIO_ROOT + "image/";
        File file = new File(VALRIRIO_IMAGE_ROOT);
        if (!file.exists() || !file.isDirectory()) {
            //文件夹不存在就执行生成操作
            file.mkdirs();
        }
    }


    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try (InputStream in = context.getResources().getAssets().open(fileName)) {


            //获取文件的字节数
            int length = in.available();

            //创建byte数组
            byte[] buffer = new byte[length];

            //将文件中的数据读到byte数组中
            in.read(buffer);

            // The whole buffer is sized from available(), filled by a single read call and decoded
            // as UTF-8.
            result = new String(buffer, "UTF-8");

        } catch (Exception e) {
            // Any failure, including a missing asset, is only logged, and the method then returns
            // the empty initial result.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检测SDCard状态和可用空间，并据此设置根目录
     *
     * @return SDCARD_STATUS_UNMOUNT:无SDCard;SDCARD_STATUS_SPACE_ENOUGH:大于50M;SDCARD_STATUS_SPACE_WARNING:20M-50M;SDCARD_STATUS_SPACE_CLEAR:不大于20M
     */
    public static int getSDCardStatus(Context context) {

        //条件：SD卡已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // Both branches call setupRootDirs before returning, so this method also fixes the
            // roots that PicManager builds its paths from.
            File sdCardDir = Environment.getExternalStorageDirectory();
            //以SD卡为跟目录
            ManagerFile.setupRootDirs(sdCardDir.getAbsolutePath() + "/");

            //可用大小计算
            StatFs localStatFs = new StatFs(sdCardDir.getPath());
            int blocksize = localStatFs.getBlockSize();
            long blockCount = localStatFs.getAvailableBlocks();
            // blockCount is a long, so blocksize is promoted and the product cannot overflow int.
            // For example, 4096-byte blocks × 10,000 free = 40,960,000 bytes → 39 MB →
            // SPACE_WARNING. Both tests are strict, so exactly 50 MB gives WARNING and exactly 20
            // MB gives CLEAR.
            long sizeInMegabytes = (blocksize * blockCount) / 1024 / 1024;
            //大于50m 可正常写入
            if (sizeInMegabytes > 50) {
                return ManagerFile.SDCARD_STATUS_SPACE_ENOUGH;
            } else if (sizeInMegabytes > 20) {
                //50-20M 可写入
                return ManagerFile.SDCARD_STATUS_SPACE_WARNING;
            } else {
                return ManagerFile.SDCARD_STATUS_SPACE_CLEAR;
            }

        } else {
            //没有检测到SD卡，以应用私有目录为根目录
            ManagerFile.setupRootDirs(context.getFilesDir().getAbsolutePath() + "/");
            return ManagerFile.SDCARD_STATUS_UNMOUNT;
        }
    }


}
