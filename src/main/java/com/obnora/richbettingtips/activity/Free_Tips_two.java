/*
 * Lists the match tips stored under location 1 in the "Matchs" node of a Firebase Realtime
 * Database, with the location 1 announcement as a scrolling header. readValue attaches a value
 * listener to each of the two nodes and replaces any pair it attached before. On every match
 * snapshot it filters by the requested location, converts logo codes to drawables, reverses the
 * order and rebinds the RecyclerView. The New and Old buttons swap the list between locations 1
 * and 12. onDestroy removes the listeners left registered.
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

public class Free_Tips_two extends AppCompatActivity {

    TextView text;
    Button nw,old;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    public DatabaseReference databaseReferenceMatch = database.getReference().child("Matchs");
    public DatabaseReference databaseReferenceAnc = database.getReference().child("Announcement");
    /**
     * Set by readValue and read on the next call and in onDestroy; null before the first
     * registration.
     */
    private ValueEventListener matchListener, ancListener;
    private RecyclerView recyclerView;
    /**
     * One list object for the activity's lifetime; the adapter built in viewSettings and those
     * built by each snapshot all wrap it.
     */
    private ArrayList<Matchs> matcs;
    private MatchRecyclerAdapter matchRecyclerAdapter;
    /**
     * Header starts single-line; each tap toggles it.
     */
    boolean singleLine = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);

        text = findViewById(R.id.textView);
        // Selecting the view lets it scroll when the layout sets marquee ellipsizing.
        text.setSelected(true);
        text.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) {
                if(singleLine){
                    text.setSingleLine(false);
                    Log.d("text", "onClick: ");
                    singleLine=false;
                }else{
                    text.setSingleLine(true);
                    singleLine=true;
                }
            }                        });
        // Creates recyclerView and matcs, which the callback registered by the next line relies
        // on.
        viewSettings();
        readValue(1);
        old = findViewById(R.id.old_btn);
        old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the visible data right away; the location 12 listener registered next
                // repopulates it asynchronously.
                matcs.clear();
                readValue(12);
                // The buttons trade visibility, so from here the next press returns to location 1.
                old.setVisibility(View.INVISIBLE);
                nw.setVisibility(View.VISIBLE);
                Toast.makeText(Free_Tips_two.this, "You See The Old Tips", Toast.LENGTH_SHORT).show();
            }
        });
        nw = findViewById(R.id.new_btn);
        nw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matcs.clear();
                readValue(1);
                nw.setVisibility(View.INVISIBLE);
                old.setVisibility(View.VISIBLE);
                Toast.makeText(Free_Tips_two.this, "You See The New Tips", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void viewSettings() {
        recyclerView = findViewById(R.id.recyclerView);
        matcs = new ArrayList<Matchs>();
        matchRecyclerAdapter = new MatchRecyclerAdapter(matcs);
        recyclerView.setAdapter(matchRecyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Registers fresh listeners for the given match location. The header filter stays fixed at 1,
     * so passing 12 changes only the list.
     */
    private void readValue(int location) {
        // Only the listeners of the location shown stay registered.
        if (matchListener != null) {
            databaseReferenceMatch.removeEventListener(matchListener);
            databaseReferenceAnc.removeEventListener(ancListener);
        }

        // Called with the full Matchs node once on attach and again on each change; the list is
        // emptied first so entries are never duplicated across snapshots.
        matchListener = databaseReferenceMatch.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                matcs.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Matchs matchs = dataSnapshot1.getValue(Matchs.class);
                    // Entries from other locations are skipped for display, though their logo
                    // codes are still rewritten below.
                    if (matchs.getLocation() == location) {
                        matcs.add(matchs);
                    }

                    // Codes 0, 1 and 2 become the waiting, tik and x drawable IDs respectively;
                    // other codes reach the adapter unchanged.
                    if (matchs.getLogo()==0) {
                        matchs.setLogo(R.drawable.waiting);
                    }
                    if (matchs.getLogo()==1) {
                        matchs.setLogo(R.drawable.tik);
                    }
                    if (matchs.getLogo()==2) {
                        matchs.setLogo(R.drawable.x);
                    }
                }
                recyclerView.setHasFixedSize(true);
                // With matching children P, Q and R in snapshot order, the list shows R, Q, P.
                Collections.reverse(matcs);
                // Each snapshot installs a new adapter and layout manager instead of notifying the
                // existing one.
                matchRecyclerAdapter = new MatchRecyclerAdapter(matcs);
                recyclerView.setAdapter(matchRecyclerAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(Free_Tips_two.this));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        ancListener = databaseReferenceAnc.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Announcement ann = dataSnapshot1.getValue(Announcement.class);
                    // Every location 1 child overwrites the header in turn, so the last one in the
                    // snapshot wins.
                    if (ann.getLocation() == 1) {
                        // Both spellings are tested because toUpperCase follows the default
                        // locale, and a Turkish locale turns a lowercase i into a dotted capital
                        // I.
                        if (!ann.getAnnouncement().toUpperCase().contains("FIXBET") && !ann.getAnnouncement().toUpperCase().contains("FİXBET")) {
                            text.setText(ann.getAnnouncement());
                        } else {
                            // The text is shown fully upper-cased here, with either spelling
                            // swapped for a fixed phrase.
                            text.setText(ann.getAnnouncement().toUpperCase().replace("FIXBET", "Ligthing Betting Tips").replace("FİXBET", "Ligthing Betting Tips"));
                        }
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readValue always runs in onCreate, so these fields hold the last-registered listeners
        // when this runs.
        databaseReferenceMatch.removeEventListener(matchListener);
        databaseReferenceAnc.removeEventListener(ancListener);
    }
}
