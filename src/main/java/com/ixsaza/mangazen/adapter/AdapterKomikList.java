/*
 * Binds manga entries to grid cells and narrows them by a search text. The constructor keeps the
 * caller's list as the shown list and copies it once into a second list that filter reads from.
 * filter clears the caller's list, refills it in place from that copy, and then has every cell
 * redrawn.
 */
package com.ixsaza.mangazen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsaza.mangazen.R;
import com.ixsaza.mangazen.model.ModelKomikList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One grid cell per manga, its name and rating; filter narrows the shown entries by name.
 */
public class AdapterKomikList extends RecyclerView.Adapter<AdapterKomikList.ViewHolder> {
    private final Context context;
    private final ArrayList<ModelKomikList> list;
    /**
     * Snapshot taken only at construction, so entries added to the caller's list later are dropped
     * by the next filter call.
     */
    private final ArrayList<ModelKomikList> all;

    public AdapterKomikList(Context context, ArrayList<ModelKomikList> list) {
        this.context = context;
        this.list = list;
        this.all = new ArrayList<>(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_komik_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelKomikList model = list.get(position);
        holder.name.setText(model.getMangaName());
        holder.rating.setText(model.getMangaRate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Shows the entries whose name holds the lowercased text, or all of them for an empty text. */
    public void filter(String text) {
        list.clear();
        for (ModelKomikList model : all) {
            // Only the name is lowercased, so the text must already be lower case: "na" matches
            // "Naruto", but "NA" matches nothing. An empty text is contained in every name, so all
            // entries come back.
            if (model.getMangaName().toLowerCase(Locale.getDefault()).contains(text)) {
                list.add(model);
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, rating;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            rating = itemView.findViewById(R.id.rating);
        }
    }
}
