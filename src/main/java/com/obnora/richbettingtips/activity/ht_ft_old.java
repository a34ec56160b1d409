/*
 * Shows a list of matches and a scrolling announcement banner, both kept live from the "Matchs"
 * and "Announcement" nodes of a Firebase Realtime Database and filtered to entries whose location
 * is 10. onCreate builds the empty list first, then readValue registers one value listener per
 * node. Each snapshot either rebuilds the list or sets the banner text, and onDestroy removes both
 * listeners. The new button is the only way out of the screen: it reads the "allviponeday" flag
 * from default shared preferences, opens ht_ft_vip when the flag is set and subs_cs otherwise, and
 * finishes this screen either way. Tapping the banner toggles it between one line and full text.
 */
package com.obnora.richbettingtips.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnora.richbettingtips.R;
import com.obnora.richbettingtips.adapter.MatchRecyclerAdapter;
import com.obnora.richbettingtips.modelclass.Announcement;
import com.obnora.richbettingtips.modelclass.Matchs;
import com.obnora.richbettingtips.subs.subs_cs;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class ht_ft_old extends AppCompatActivity {

    /**
     * Only nw gets a click handler; old is hidden in onCreate and stays hidden.
     */
    Button nw,old;
    private RecyclerView recyclerView;
    private ArrayList<Matchs> matcs;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    public DatabaseReference databaseReferenceMatch = database.getReference().child("Matchs");
   SharedPreferences preferences;
    public DatabaseReference databaseReferenceAnc = database.getReference().child("Announcement");
    /**
     * Kept so onDestroy can unregister exactly the listeners that readValue added.
     */
    private ValueEventListener matchListener, ancListener;
    private MatchRecyclerAdapter matchRecyclerAdapter;
    TextView text;
    /**
     * True while the banner shows a single line; each tap flips it.
     */
    boolean collapsed = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);

        text=findViewById(R.id.textView);
        // A TextView marquee only scrolls while the view is selected, so this keeps a single-line
        // banner moving.
        text.setSelected(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(ht_ft_old.this);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collapsed) {
                    text.setSingleLine(false);
                    Log.d("text", "onClick: ");
                    collapsed = false;
                }else{
                    text.setSingleLine(true);
                    collapsed = true;
                }
            }
        });

        // viewSettings must run before readValue, because the listeners clear and fill matcs and
        // use recyclerView, and both are set there.
        viewSettings();
         readValue();


        nw=findViewById(R.id.new_btn);
        old=findViewById(R.id.old_btn);

        nw.setVisibility(View.VISIBLE);
        old.setVisibility(View.GONE);

        nw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing key reads as false, so a user with no stored flag goes to subs_cs.
                if(preferences.getBoolean("allviponeday",false)) {
                    Intent intent = new Intent(getApplicationContext(), ht_ft_vip.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                }else{
                    Intent intent = new Intent(getApplicationContext(), subs_cs.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }




        /**
         * Attaches an empty adapter and a vertical layout manager so the list can be laid out
         * before the first snapshot arrives.
         */
        private void viewSettings() {
            recyclerView = findViewById(R.id.recyclerView);
            matcs = new ArrayList<>();
            matchRecyclerAdapter = new MatchRecyclerAdapter(matcs);
            recyclerView.setAdapter(matchRecyclerAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        private void readValue(){
            // Firebase calls onDataChange once with the current "Matchs" node and again after
            // every later change. Each call carries the whole node, so the list is rebuilt from
            // scratch.
            matchListener = databaseReferenceMatch.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    matcs.clear();
                    for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                        Matchs matchs = dataSnapshot1.getValue(Matchs.class);
                        // The icon mapping below runs for every child, including children that are
                        // not added to the list.
                        if(matchs.getLocation()==10)
                            matcs.add(matchs);
                        // map the stored result code to its status icon
                        if(matchs.getLogo()==0)
                            matchs.setLogo(R.drawable.waiting);
                        if(matchs.getLogo()==1)
                            matchs.setLogo(R.drawable.tik);
                        if(matchs.getLogo()==2)
                            matchs.setLogo(R.drawable.x);

                    }
                    recyclerView.setHasFixedSize(true);
                    // Reverses the order in which the snapshot listed the children, so the last
                    // listed match shows first: children a, b, c display as c, b, a.
                    Collections.reverse(matcs);
                    // A fresh adapter over the same list replaces the old one, which redraws every
                    // row instead of notifying single changes.
                    matchRecyclerAdapter =new MatchRecyclerAdapter(matcs);
                    recyclerView.setAdapter(matchRecyclerAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ht_ft_old.this));

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // onCancelled is empty in both listeners, so a failed or denied read leaves the list
            // and the banner as they were.
            ancListener = databaseReferenceAnc.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                        Announcement ancc = dataSnapshot1.getValue(Announcement.class);
                        // Every child with location 10 sets the text in turn, so the last such
                        // child in snapshot order wins. If there is none, the banner keeps its
                        // layout text.
                        if(ancc.getLocation()==10) {
                            text.setText(ancc.getAnnouncement());

                            // An empty announcement falls back to a fixed, repeated slogan.
                            if (ancc.getAnnouncement().equals("")) {
                                text.setText("Correct Score Amazing Won!  Correct Score Amazing Won!  Correct Score Amazing Won!");
                            } else {
                                // Under a Turkish default locale, toUpperCase turns i into the
                                // dotted İ, so both spellings are checked. For example, "join
                                // fixbet" becomes "JOIN FIXBET" and is shown as "JOIN Ligthing
                                // Betting Tips"; the rest of the text stays upper case.
                                if (ancc.getAnnouncement().toUpperCase().contains("FIXBET") || ancc.getAnnouncement().toUpperCase().contains("FİXBET")) {
                                    text.setText(ancc.getAnnouncement().toUpperCase().replace("FIXBET", "Ligthing Betting Tips").replace("FİXBET", "Ligthing Betting Tips"));
                                } else {

                                    text.setText(ancc.getAnnouncement());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields were set in onCreate through readValue, so removing them here stops
        // callbacks from touching the destroyed views.
        databaseReferenceMatch.removeEventListener(matchListener);
        databaseReferenceAnc.removeEventListener(ancListener);
    }
}
