package com.rendazo.photoeditor.catface.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's base screen.
 */
public class SuperActivity extends AppCompatActivity {
}
