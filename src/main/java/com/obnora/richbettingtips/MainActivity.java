/*
 * Shows the menu and binds each of its ten buttons to start one screen. While the boolean "ch" in
 * the private "prefs" file reads true, the Silver and Gold VIP buttons go to allvip instead; "ch"
 * also reads true when it was never written. The preferences are opened in onCreate before any
 * button is bound. Each click reads "ch" afresh, so a value that allvip stores later takes effect
 * on the next tap.
 */
package com.obnora.richbettingtips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obnora.richbettingtips.activity.Free_Tips_one;
import com.obnora.richbettingtips.activity.Free_Tips_two;
import com.obnora.richbettingtips.activity.casefolding;
import com.obnora.richbettingtips.activity.cs_old;
import com.obnora.richbettingtips.activity.daily_1;
import com.obnora.richbettingtips.activity.daily_2;
import com.obnora.richbettingtips.activity.gold_vip;
import com.obnora.richbettingtips.activity.ht_ft_old;
import com.obnora.richbettingtips.activity.silver_vip;
import com.obnora.richbettingtips.subs.allvip;

/**
 * The main menu: one button a category.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Opened once in onCreate and read at tap time, so it must be assigned before any listener can
     * fire.
     */
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = getSharedPreferences("prefs", MODE_PRIVATE);

        open(R.id.btn_free_tips_one, Free_Tips_one.class);
        open(R.id.btn_free_tips_two, Free_Tips_two.class);
        open(R.id.btn_casefolding, casefolding.class);
        open(R.id.btn_daily_1, daily_1.class);
        open(R.id.btn_daily_2, daily_2.class);
        open(R.id.btn_cs_old, cs_old.class);
        open(R.id.btn_ht_ft_old, ht_ft_old.class);
        open(R.id.btn_allvip, allvip.class);
        open(R.id.btn_silver_vip, silver_vip.class);
        open(R.id.btn_gold_vip, gold_vip.class);
    }

    /**
     * Every button gets the same listener and only the class it starts differs, so a new category
     * takes one more call in onCreate with its button id.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> target = screen;
                // allvip writes "ch" = false once the all_vip subscription is confirmed; until then
                // the Silver and Gold VIP buttons lead to allvip.
                if ((screen == silver_vip.class || screen == gold_vip.class) && preferences.getBoolean("ch", true)) {
                    target = allvip.class;
                }
                startActivity(new Intent(getApplicationContext(), target));
            }
        });
    }
}
