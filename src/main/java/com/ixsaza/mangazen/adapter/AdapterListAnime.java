/*
 * Shows each anime entry as one line holding just its name, using the same entries as the
 * catalogue adapter. No holder subclass keeps view references. The inflated row itself must be a
 * TextView, because the bind step casts it to one.
 */
package com.ixsaza.mangazen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsaza.mangazen.R;
import com.ixsaza.mangazen.model.ModelLatest;

import java.util.ArrayList;

/**
 * The A-Z list: one plain row per anime, its name.
 */
public class AdapterListAnime extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<ModelLatest> list;

    public AdapterListAnime(Context context, ArrayList<ModelLatest> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty braces make an anonymous subclass, needed because RecyclerView.ViewHolder is
        // abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_list_anime, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
