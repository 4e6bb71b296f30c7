/*
 * Provides helpers for the face detection screens. getUserLabels reads the bundled label JSON
 * through readTxt, then turns the detected gender, age, expression, glasses, race and beauty into
 * seven tag strings picked by getRandomLabel. loadCirclePic loads images through Glide and rounds
 * them with createRoundImage. setLoadingAnimation spins views endlessly, using periods from
 * getRandomTime.
 */
package com.ch999.facedetect.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ch999.facedetect.R;
import com.ch999.facedetect.bean.FaceDetectResult;
import com.ch999.facedetect.bean.LabelData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

public class Util {
    public  static final String PIC_PATH = Environment.getExternalStorageDirectory().getPath()+"/vendor/faces/";
    /**
     * Returns the array even when the resource cannot be read or lacks exactly two gender entries,
     * leaving every slot null. A non-numeric age, expression, glasses or beauty value throws
     * NumberFormatException, and an index past a list's end throws.
     */
    public static String[] getUserLabels(Context context, String gender, FaceDetectResult.Result result) {
        //七个标签，前两个为年龄标签
        String[] labels = new String[7];
        InputStream is = context.getResources().openRawResource(R.raw.label);
        String labelText = readTxt(is);
        if(labelText != null) {
            LabelData labelData = JSON.parseObject(labelText,LabelData.class);
            if(labelData.getData().size() == 2) {
                //性别处理
                int index = 0;
                // Any gender other than "female" selects the first entry.
                if(gender.equals("female"))
                    index = 1;
                LabelData.LabelBean labelBean = labelData.getData().get(index);
                //年龄处理
                int age = Integer.parseInt(result.getAge());
                //每5岁一档（向上取整），再减2，最小为0，最大为9
                int ageIndex = (age%5==0)?(age/5):(age/5+1);
                if(ageIndex > 2)
                    ageIndex = ageIndex-2;
                else
                    ageIndex = 0;
                if(ageIndex > 9)
                    ageIndex = 9;
                labels[0] = getRandomLabel(labelBean.getAge().get(ageIndex));
                // Both age slots draw independently from the same list, so they can match.
                labels[1] = getRandomLabel(labelBean.getAge().get(ageIndex));
                //表情处理
                int expression = Integer.parseInt(result.getExpression());
                // The expression and glasses values are used directly as list positions.
                labels[2] = getRandomLabel(labelBean.getExpression().get(expression));
                //眼睛处理
                int eyeIndex = Integer.parseInt(result.getGlasses());
                labels[3] = getRandomLabel(labelBean.getEye().get(eyeIndex));
                //种族标签处理
                String race = result.getRace();
                // An unrecognised race keeps index 0 and shares the first list.
                int raceIndex = 0;
                if(race.equals("yellow"))
                    raceIndex = 0;
                else if(race.equals("white"))
                    raceIndex = 1;
                else if(race.equals("black"))
                    raceIndex = 2;
                else if(race.equals("arabs"))
                    raceIndex = 3;
                labels[4] = getRandomLabel(labelBean.getRace().get(raceIndex));
                //颜值标签处理
                Float beauty = Float.parseFloat(result.getBeauty());
                // Beauty is banded every 20 points, rounded up, minus 1, with a floor of 0 and no
                // cap. Example: 73.5 gives 3+1 = 4, then 3. 40 gives 2, then 1. 15 gives 1, then
                // 0.
                int beautyIndex = (beauty%20==0)?((int)(beauty/20)):((int)(beauty/20)+1);
                if(beautyIndex > 1)
                    beautyIndex = beautyIndex-1;
                else
                    beautyIndex = 0;
                labels[5] = getRandomLabel(labelBean.getBeauty().get(beautyIndex));
                //其他标签处理
                labels[6] = getRandomLabel(labelBean.getOther());
            }
        }
        return labels;
    }

    /**
     * 读取全部文本，各行直接拼接，出错时返回null
     */
    public static String readTxt(InputStream is) {
        String lineTxt = null;
        if (is != null) {
            try {
                InputStreamReader read = new InputStreamReader(is, "UTF-8");//考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read);
                // The first line seeds the result, and each later line is appended with no
                // separator. An empty stream therefore yields null, not "".
                if ((lineTxt = bufferedReader.readLine()) != null) {
                    String temp = lineTxt;
                    while (temp != null) {
                        if((temp = bufferedReader.readLine()) != null)
                            lineTxt += temp;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                lineTxt = null;
            }
        }
        return lineTxt;
    }

    /**
     * An empty list gives "". Otherwise nextInt(size) already lies in 0..size-1 and the modulo by
     * size+1 leaves it unchanged, so each entry is equally likely.
     */
    public static String getRandomLabel(List<String> labels) {
        int random;
        if(labels.size() == 0)
            return "";
        else {
            int min = 0 ;
            int max = labels.size();
            Random rand = new Random();
            random = rand.nextInt(max)%(max-min+1) + min;
            return labels.get(random);
        }
    }

    /**
     * An anti-aliased disc the width of the source is drawn first. SRC_IN then keeps source pixels
     * only inside that disc.
     */
    public static Bitmap createCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawCircle(width/2, width/2, width/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBitmap;
    }

    public static void loadCirclePic(final Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                imageView.setImageDrawable(createRoundImage(context,resource));
            }
        });
    }

    public static Drawable createRoundImage(Context context, Bitmap bitmap){
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // The image is squared to its shorter side, and the negative offsets centre the source in
        // that square. Example: a 200x100 bitmap gives a 100 square with x = -100, drawn at -50,
        // which keeps columns 50 to 149.
        int bitmapSquareWidth = Math.min(bitmapWidth,bitmapHeight);

        int newBitmapSquareWidth = bitmapSquareWidth;

        Bitmap roundedBitmap = Bitmap.createBitmap(newBitmapSquareWidth, newBitmapSquareWidth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBitmap);

        int x = bitmapSquareWidth - bitmapWidth;
        int y = bitmapSquareWidth - bitmapHeight;

        canvas.drawBitmap(bitmap,x/2,y/2, null); //处理非正方形bitmap

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.WHITE);

        RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), roundedBitmap);
        mDrawable.setGravity(Gravity.CENTER);
        mDrawable.setCircular(true);
        return mDrawable;
    }

    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        // The flag only reports that the file existed; the result of file.delete() does not change
        // it.
        if (sPath != null&&sPath!="") {
            File file = new File(sPath);
            // 文件存在则进行删除
            if (file.exists()) {
                file.delete();
                flag = true;
            }
        }
        return flag;
    }

    public static void setLoadingAnimation(View view,int time, boolean rotation) {
        ObjectAnimator mRotation;
        // true turns clockwise and false counter-clockwise. With linear timing and infinite
        // repeats, time is the period of one turn in milliseconds. The animator is not returned,
        // so the caller cannot stop it through this method.
        if(rotation)
            mRotation = ObjectAnimator.ofFloat(view, "rotation", 0F, 360f);
        else
            mRotation = ObjectAnimator.ofFloat(view, "rotation", 360F, 0f);
        mRotation.setDuration(time);
        // 设置动画运行的时长
        mRotation.setInterpolator(new LinearInterpolator());
        // 设置默认的插值器
        mRotation.setRepeatCount(ObjectAnimator.INFINITE);
        // 设置动画重复次数
        mRotation.start();
    }
    /**
     * Returns milliseconds. The modulo folds nextInt(max) into 0..max-min, and adding min gives
     * min..max seconds. Example: with min 5 and max 10, a draw of 9 becomes 9%6 = 3, plus 5,
     * giving 8000.
     */
    public static int getRandomTime(int min,int max) {
        Random rand = new Random();
        return  (rand.nextInt(max)%(max-min+1)+min)*1000;
    }

    public static int dp2Px(Context context, float dpValue) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28. A null context yields -1.
        return (int) (dpValue * scale + 0.5f);
    }

}
