/*
 * Shows match tips from the Firebase "Matchs" node, filtered by location, with a banner taken from
 * the "Announcement" node, and both stay live while the screen is open. viewSettings builds the
 * list and adapter, and readValue(9) then attaches one listener to each node. The old and new
 * buttons switch between locations 11 and 9 by calling readValue again, which first detaches the
 * previous pair of listeners. Each match update rebuilds the shared matcs list and installs a
 * fresh adapter, and onDestroy detaches whichever pair is current.
 */
package com.obnora.richbettingtips.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class cs_vip extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Backing list given to each adapter; every match update clears and refills it, so it holds
     * only the rows of the location read last.
     */
    private ArrayList<Matchs> matcs;
    private MatchRecyclerAdapter matchRecyclerAdapter;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    public DatabaseReference databaseReferenceMatch = database.getReference().child("Matchs");
    public DatabaseReference databaseReferenceAnc = database.getReference().child("Announcement");
    /**
     * Listeners from the latest readValue call, kept so the next call and onDestroy can detach
     * them.
     */
    private ValueEventListener matchListener, ancListener;
    Button nw,old;
    TextView text;
    /**
     * Whether the banner is collapsed to one line; it starts true and flips on each tap.
     */
    boolean singleLine = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        text = findViewById(R.id.textView);
        // Marquee text scrolls only while its view is selected.
        text.setSelected(true);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(singleLine){
                    text.setSingleLine(false);
                    Log.d("text", "onClick: ");
                    singleLine = false;
                }
                else {
                    text.setSingleLine(true);
                    singleLine = true;
                }
            }
        });


        viewSettings();
        // Starts on location 9. viewSettings must run first because the listener callbacks write
        // into matcs and recyclerView.
        readValue(9);
        old = findViewById(R.id.old_btn);
        old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After this click location 11 is shown, and the buttons swap so that the other
                // one leads back to location 9.
                matcs.clear();
                readValue(11);
                old.setVisibility(View.INVISIBLE);
                nw.setVisibility(View.VISIBLE);
                Toast.makeText(cs_vip.this, "You See The Old Tips", Toast.LENGTH_SHORT).show();
            }
        });
        nw = findViewById(R.id.new_btn);
        nw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matcs.clear();
                readValue(9);
                nw.setVisibility(View.INVISIBLE);
                old.setVisibility(View.VISIBLE);
                Toast.makeText(cs_vip.this, "You See The New Tips", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void viewSettings(){
        recyclerView = findViewById(R.id.recyclerView);
        matcs = new ArrayList<>();
        matchRecyclerAdapter = new MatchRecyclerAdapter(matcs);
        recyclerView.setAdapter(matchRecyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * Attaches listeners that keep the list and banner in step with the database for the given
     * match location. Each firing replaces the whole list, so repeated calls do not stack rows.
     */
    private void readValue(int location) {
        // Only the listeners of the location shown stay registered.
        if (matchListener != null) {
            databaseReferenceMatch.removeEventListener(matchListener);
            databaseReferenceAnc.removeEventListener(ancListener);
        }
        matchListener = databaseReferenceMatch.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each callback carries the whole Matchs node, so the list is rebuilt from scratch
                // rather than appended to.
                matcs.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Matchs matchs = dataSnapshot1.getValue(Matchs.class);
                    // Only rows with the requested location are kept, but the icon mapping below
                    // runs for every child; with children at locations 9, 11, 9 and location 9,
                    // two rows are kept.
                    if(matchs.getLocation()==location){
                        matcs.add(matchs);
                    }
                    // map the stored result code to its status icon
                    if(matchs.getLogo() == 0)
                        matchs.setLogo(R.drawable.waiting);
                    // A code outside 0 to 2 keeps its stored value.
                    if(matchs.getLogo() == 1)
                        matchs.setLogo(R.drawable.tik);
                    if(matchs.getLogo() == 2)
                        matchs.setLogo(R.drawable.x);
                }
                recyclerView.setHasFixedSize(true);
                // Reverses the order in which the snapshot yielded the children, so kept rows A,
                // B, C are shown as C, B, A.
                Collections.reverse(matcs);
                // A new adapter over the same list is installed on every update instead of
                // notifying the old one.
                matchRecyclerAdapter = new MatchRecyclerAdapter(matcs);

                recyclerView.setAdapter(matchRecyclerAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(cs_vip.this));
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        ancListener = databaseReferenceAnc.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Announcement ann = dataSnapshot1.getValue(Announcement.class);
                    // The banner always reads location 9, whichever match location is shown; if
                    // several announcements have location 9, the last one in the loop wins.
                    if (ann.getLocation()==9) {

                        // Both spellings are tested because upper-casing in a Turkish locale turns
                        // i into a dotted capital İ. In this branch the whole text is shown
                        // upper-cased; otherwise its case is kept.
                        if (ann.getAnnouncement().toUpperCase().contains("FIXBET")|| ann.getAnnouncement().toUpperCase().contains("FİXBET")){
                            text.setText(ann.getAnnouncement().toUpperCase().replace("FIXBET", "Ligthing Betting Tips").replace("FİXBET", "Ligthing Betting Tips"));
                        }
                        else
                            text.setText(ann.getAnnouncement());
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
        // Detaches the pair from the latest readValue call; the call in onCreate makes sure both
        // are set.
        databaseReferenceMatch.removeEventListener(matchListener);
        databaseReferenceAnc.removeEventListener(ancListener);
    }
}
