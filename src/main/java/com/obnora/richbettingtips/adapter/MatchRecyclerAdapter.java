/*
 * Shows a list of Matchs in a RecyclerView, one card per match. onCreateViewHolder inflates the
 * car_single_item card, and MyViewHolder looks up its twelve child views once. onBindViewHolder
 * then only copies the fields of the match at the given position into those views. The adapter
 * keeps the list reference it was given, so later changes to that list by the caller appear once
 * the RecyclerView rebinds.
 */
package com.obnora.richbettingtips.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnora.richbettingtips.R;
import com.obnora.richbettingtips.modelclass.Matchs;

import java.util.ArrayList;

public class MatchRecyclerAdapter extends RecyclerView.Adapter<MatchRecyclerAdapter.MyViewHolder>{


     /**
      * Backing list: its size is the row count and each index maps to one row.
      */
     private ArrayList<Matchs> matchs;


    public MatchRecyclerAdapter(ArrayList<Matchs> matchs){
        this.matchs = matchs;
    }

    /**
     * Caches the card's views so findViewById runs once per inflated card, not on every bind as
     * cards are recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView leaguename,date,hometeam,guestteam,result,odss,time,reliability,homeresult,guestresult,branch;
        ImageView logo;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imageView);
            date = itemView.findViewById(R.id.datetxt);
            leaguename = itemView.findViewById(R.id.leaguetxt);
            hometeam = itemView.findViewById(R.id.hometeamtxt);
            guestteam = itemView.findViewById(R.id.guestteamtxt);
            result = itemView.findViewById(R.id.resulttxt);
            odss = itemView.findViewById(R.id.oddtxt);
            time = itemView.findViewById(R.id.timetxt);
            reliability = itemView.findViewById(R.id.reliability);
            homeresult = itemView.findViewById(R.id.textView3);
            guestresult = itemView.findViewById(R.id.textView4);
            branch = itemView.findViewById(R.id.textView9);
        }
    }



    /**
     * Passing false as the attach flag lets the parent supply layout params while leaving the
     * actual attaching to RecyclerView.
     */
    @NonNull
    @Override
    public MatchRecyclerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
//from parent.getContext, we are feting parent activity context with .inflate we are telling use this design
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_single_item,parent,false);
        return new MatchRecyclerAdapter.MyViewHolder(view);
    }

    /**
     * Every view in the recycled card is overwritten, so no value from a previously shown match
     * can remain. getLogo must yield a drawable resource id because it is handed to
     * setImageResource.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.date.setText(matchs.get(position).getDate());
        holder.leaguename.setText(matchs.get(position).getLeague());
        holder.hometeam.setText(matchs.get(position).getHometeam());
        holder.guestteam.setText(matchs.get(position).getGuestteam());
        holder.result.setText(matchs.get(position).getResut());
        holder.odss.setText(matchs.get(position).getOdd());
        holder.logo.setImageResource(matchs.get(position).getLogo());
        holder.time.setText(matchs.get(position).getTime());
        holder.reliability.setText(matchs.get(position).getReliability());
        holder.homeresult.setText(matchs.get(position).getHomeresult());
        holder.guestresult.setText(matchs.get(position).getGuestresult());
        holder.branch.setText(matchs.get(position).getBranch());

    }

    @Override
    public int getItemCount() {
        return matchs.size();
    }

}
