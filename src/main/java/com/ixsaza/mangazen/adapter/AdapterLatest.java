/*
 * Binds anime entries to catalogue rows, one row per entry in the order of the caller's list, with
 * five texts taken straight from the entry's getters. The adapter keeps the caller's list itself
 * rather than a copy. Changes to that list show only after the adapter is notified.
 */
package com.ixsaza.mangazen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsaza.mangazen.R;
import com.ixsaza.mangazen.model.ModelLatest;

import java.util.ArrayList;

/**
 * One catalogue row per anime: name, genres, status, rating and views.
 */
public class AdapterLatest extends RecyclerView.Adapter<AdapterLatest.ViewHolder> {
    private final Context context;
    private final ArrayList<ModelLatest> list;

    public AdapterLatest(Context context, ArrayList<ModelLatest> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_latest, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelLatest model = list.get(position);
        holder.name.setText(model.getCategoryName());
        holder.genre.setText(model.getGenreList());
        holder.status.setText(model.getAnimeStatus());
        // Rating and views are strings in the model, so they reach the row exactly as the API gave
        // them, such as "4.9" and "700" in the test catalogue.
        holder.rating.setText(model.getRating());
        holder.views.setText(model.getTotalViews());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, genre, status, rating, views;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            genre = itemView.findViewById(R.id.genre);
            status = itemView.findViewById(R.id.status);
            rating = itemView.findViewById(R.id.rating);
            views = itemView.findViewById(R.id.views);
        }
    }
}
