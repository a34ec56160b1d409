/*
 * Shows matches from the Firebase "Matchs" node filtered by a location that two buttons switch
 * between 6 and 13, above a banner fed from the "Announcement" node. readValue(location) drops the
 * listener pair from any earlier call and registers a new one, so the list follows live changes
 * for the chosen location only. onDestroy removes the current pair. The buttons hide and show each
 * other so that one is visible at a time, starting with location 6 and the old button shown.
 * Tapping the banner toggles it between one line and full text.
 */
package com.obnora.richbettingtips.activity;

import android.os.Bundle;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class silver_vip extends AppCompatActivity {
    Button nw,old;
    private RecyclerView recyclerView;
    private ArrayList<Matchs> matcs;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    public DatabaseReference databaseReferenceMatch = database.getReference().child("Matchs");

    public DatabaseReference databaseReferenceAnc = database.getReference().child("Announcement");
    /**
     * Reassigned by every readValue call once the previous pair has been removed.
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
        // A TextView marquee only scrolls while the view is selected.
        text.setSelected(true);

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

        // Must come before readValue, whose listener clears matcs and sets the adapter on
        // recyclerView.
        viewSettings();

        readValue(6);


        nw=findViewById(R.id.new_btn);
        old=findViewById(R.id.old_btn);
        nw.setVisibility(View.GONE);
        old.setVisibility(View.VISIBLE);

        // Returns to location 6 and hides itself, so old is offered again.
        nw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                nw.setVisibility(View.GONE);
                old.setVisibility(View.VISIBLE);

                readValue(6);
            }
        });

        // Switches to location 13. The buttons change at once, but the list only changes when the
        // new listener's first snapshot arrives.
        old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                nw.setVisibility(View.VISIBLE);
                old.setVisibility(View.GONE);

                readValue(13);
            }
        });


    }




    /**
     * Gives the list an empty adapter and a vertical layout manager before any data arrives.
     */
    private void viewSettings() {
        recyclerView = findViewById(R.id.recyclerView);
        matcs = new ArrayList<>();
        matchRecyclerAdapter = new MatchRecyclerAdapter(matcs);
        recyclerView.setAdapter(matchRecyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The anonymous listener captures location, which Java allows because the parameter is never
     * reassigned.
     */
    private void readValue(int location){
        // Only the listeners of the location shown stay registered.
        if (matchListener != null) {
            // matchListener is null only before the first call. Both fields are set together, so
            // checking one covers both.
            databaseReferenceMatch.removeEventListener(matchListener);
            databaseReferenceAnc.removeEventListener(ancListener);
        }
        // Each snapshot carries the whole "Matchs" node, so the list is cleared and rebuilt on
        // every change.
        matchListener = databaseReferenceMatch.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                matcs.clear();
                for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                    Matchs matchs = dataSnapshot1.getValue(Matchs.class);
                    // The icon mapping below runs for every child, including those that were not
                    // kept.
                    if(matchs.getLocation()==location)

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
                // The last child listed in the snapshot shows first: children a, b, c display as
                // c, b, a.
                Collections.reverse(matcs);
                // A new adapter replaces the old one on each update, which redraws every row.
                matchRecyclerAdapter =new MatchRecyclerAdapter(matcs);
                recyclerView.setAdapter(matchRecyclerAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(silver_vip.this));

            }

            // Empty, so a failed or denied read leaves the list unchanged.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        ancListener = databaseReferenceAnc.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()) {
                    Announcement ancc = dataSnapshot1.getValue(Announcement.class);
                    // Only announcements with location 6 reach the banner, whichever location the
                    // list shows. The last match in snapshot order wins, and with none the text is
                    // left as it was.
                    if(ancc.getLocation()==6) {
                        // Under a Turkish default locale, toUpperCase turns i into İ, so both
                        // spellings are matched. For example, "use fixbet" is shown as "USE
                        // Ligthing Betting Tips".
                        if (ancc.getAnnouncement().toUpperCase().contains("FIXBET") || ancc.getAnnouncement().toUpperCase().contains("FİXBET")) {
                            text.setText(ancc.getAnnouncement().toUpperCase().replace("FIXBET", "Ligthing Betting Tips").replace("FİXBET", "Ligthing Betting Tips"));
                        } else {
                            text.setText(ancc.getAnnouncement());
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pair from the latest readValue call, which onCreate guarantees has run.
        databaseReferenceMatch.removeEventListener(matchListener);
        databaseReferenceAnc.removeEventListener(ancListener);
    }
}
