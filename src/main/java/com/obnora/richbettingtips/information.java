package com.obnora.richbettingtips;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the subscription information, opened from the info button of subs_cs.
 */
public class information extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
    }
}
