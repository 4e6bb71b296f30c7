package com.ch999.facedetect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.ch999.facedetect.activity.DetectResultActivity;
import com.ch999.facedetect.activity.FaceDetectorActivity;
import com.ch999.facedetect.bean.FaceDetectResult;
import com.ch999.facedetect.request.FaceDetectRequest;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import imagecompressutil.example.com.lubancompresslib.DataResponse;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Face detection on the sandbox's phone (no camera), the face service's answers, and the result screen. */
@RunWith(AppRunner.class)
public class FaceDetectTest {

    private static byte[] jpeg(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static File[] compressed() {
        return RuntimeEnvironment.getApplication().getCacheDir().listFiles((d, n) -> n.startsWith("compressed_"));
    }

    @Test
    public void withoutACameraTheScreenSaysSoAndCloses() {
        Activity screen = Robolectric.buildActivity(FaceDetectorActivity.class).setup().get();
        assertEquals("未检测到摄像头", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFaceServiceTakesOnlyPicturesAndFindsNoFaceWithoutAModel() {
        final Object[] answers = new Object[2];
        FaceDetectRequest.uploadDetectData(RuntimeEnvironment.getApplication(),
                Base64.encodeToString(jpeg(40, 40), Base64.NO_WRAP), new DataResponse() {
                    public void onSucc(Object response) {
                        answers[0] = response;
                    }

                    public void onFail(String error) {
                    }
                });
        FaceDetectRequest.uploadDetectData(RuntimeEnvironment.getApplication(), "bm90IGEgcGljdHVyZQ==", new DataResponse() {
            public void onSucc(Object response) {
            }

            public void onFail(String error) {
                answers[1] = error;
            }
        });
        Screens.until(() -> answers[0] != null && answers[1] != null);
        assertEquals(0, ((FaceDetectResult) answers[0]).getDetect().getResult().size());
        assertEquals("图片无效，请重新拍摄", answers[1]);
    }

    @Test
    public void theResultShowsTheFaceAndSavesACompressedPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(jpeg(400, 400));
        }
        FaceDetectResult result = new Gson().fromJson("{detect:{result:[{age:'27',gender:'female',expression:'1',glasses:'0',"
                + "race:'yellow',beauty:'72',location:{left:'120',top:'100',width:'150',height:'160'}}]},starName:'某明星',starText:'相似度 80%'}",
                FaceDetectResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectResultActivity.class)
                .putExtra("detectResult", result).putExtra("picPath", picture.getPath());
        Activity screen = Screens.start(intent);
        List<String> texts = Screens.texts(screen);
        // 27 is shown as 25; seven labels from the label file
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("25", "女", "某明星")));
        assertTrue(texts.contains("温柔微笑") || texts.contains("亲和力强"));
        assertTrue(!picture.exists());

        // a phone with its storage mounted
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Screens.click(screen, "btn_save");
        // the picture is written on a task of its own, then compressed on a thread of its own
        Screens.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && compressed().length == 1 && compressed()[0].length() > 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] compressed = compressed();
        assertEquals(1, compressed.length);
        assertTrue(compressed[0].length() > 0);
    }
}
