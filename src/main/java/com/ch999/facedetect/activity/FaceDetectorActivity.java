package com.ch999.facedetect.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Face detection screen, opened from the second level of the user-center pull-down. Only the class
 * that the user part names; the detection itself belongs to the detect part.
 */
public class FaceDetectorActivity extends AppCompatActivity {
}
