/*
 * Shows the match tips stored under location 4 in the Firebase "Matchs" node, with the location 4
 * announcement as a banner, and updates both live. viewSettings sets up the list, readValue
 * attaches one listener to each node once, and onDestroy detaches them. The switch buttons of the
 * shared layout stay hidden because this screen has no second location.
 */
package com.obnora.richbettingtips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

public class daily_2 extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Backing list given to each adapter; every match update clears and refills it.
     */
    private ArrayList<Matchs> matcs;
    private MatchRecyclerAdapter matchRecyclerAdapter;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    public DatabaseReference databaseReferenceMatch = database.getReference().child("Matchs");
    public DatabaseReference databaseReferenceAnc = database.getReference().child("Announcement");
    /**
     * Kept so onDestroy can detach exactly these listeners.
     */
    private ValueEventListener matchListener, ancListener;
    Button old,nw;
    TextView text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        // Found before readValue, so text is set before any banner callback can write to it.
        text = findViewById(R.id.textView);
        viewSettings();
        readValue();

        old = findViewById(R.id.old_btn);
        nw = findViewById(R.id.new_btn);
        // INVISIBLE hides both buttons but keeps their layout space.
        old.setVisibility(View.INVISIBLE);
        nw.setVisibility(View.INVISIBLE);
    }

    private void viewSettings(){
        recyclerView = findViewById(R.id.recyclerView);
        matcs = new ArrayList<>();
        matchRecyclerAdapter = new MatchRecyclerAdapter(matcs);
        recyclerView.setAdapter(matchRecyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * Takes no location and is called only once, so there are no earlier listeners to detach
     * first.
     */
    private void readValue() {
        matchListener = databaseReferenceMatch.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                matcs.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Matchs matchs = dataSnapshot1.getValue(Matchs.class);
                    // Only rows at location 4 are kept, but every child gets its icon code mapped;
                    // a code outside 0 to 2 keeps its stored value.
                    if(matchs.getLocation()==4){
                        matcs.add(matchs);
                    }
                    // map the stored result code to its status icon
                    if(matchs.getLogo() == 0)
                        matchs.setLogo(R.drawable.waiting);
                    if(matchs.getLogo() == 1)
                        matchs.setLogo(R.drawable.tik);
                    if(matchs.getLogo() == 2)
                        matchs.setLogo(R.drawable.x);
                }
                // Rows keep the order in which the snapshot yields them; this screen does not
                // reverse them.
                recyclerView.setHasFixedSize(true);
                // A new adapter over the same list is installed on every update.
                matchRecyclerAdapter = new MatchRecyclerAdapter(matcs);
                recyclerView.setAdapter(matchRecyclerAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(daily_2.this));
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
                    // If several announcements have location 4, the last one in the loop sets the
                    // banner.
                    if (ann.getLocation()==4) {
                        // Overwritten right away by one of the branches below, so only the branch
                        // result is shown.
                        text.setText(ann.getAnnouncement());
                        // Both spellings cover upper-casing in a Turkish locale, where i becomes a
                        // dotted İ. A match shows the whole text upper-cased; otherwise its case
                        // is kept.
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
        // matchListener and ancListener are always set here, because readValue runs in onCreate.
        databaseReferenceMatch.removeEventListener(matchListener);
        databaseReferenceAnc.removeEventListener(ancListener);
    }
}
