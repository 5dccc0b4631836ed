package com.renlalia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows change-log rows, one layout per LogListItem, copying its five text fields into matching
 * text views on each bind. The list is held by reference rather than copied, so rows the caller
 * adds or removes appear only after it notifies the adapter, and getItemCount follows the list's
 * current size.
 */
public class LoglistAdaptor extends RecyclerView.Adapter<LoglistAdaptor.MyViewHolder> {

    private List<LogListItem> ListData;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtModule, txtRefNo, txtCreatedDate, txtCreatedBy, txtDescription;

        public MyViewHolder(View view) {
            super(view);
            txtModule = view.findViewById(R.id.txtModule);
            txtRefNo = view.findViewById(R.id.txtRefNo);
            txtCreatedDate = view.findViewById(R.id.txtCreatedDate);
            txtCreatedBy = view.findViewById(R.id.txtCreatedBy);
            txtDescription = view.findViewById(R.id.txtDescription);
        }
    }

    /**
     * The list must be non-null; getItemCount and onBindViewHolder call into it directly.
     */
    public LoglistAdaptor(List<LogListItem> ListData) {
        this.ListData = ListData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_log_list, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Every field is set on every bind, so a recycled view never keeps the text of its previous
     * row; a null field shows as empty text.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LogListItem item = ListData.get(position);
        holder.txtModule.setText(item.getModule());
        holder.txtRefNo.setText(item.getRefNo());
        holder.txtCreatedDate.setText(item.getCreatedDate());
        holder.txtCreatedBy.setText(item.getCreatedBy());
        holder.txtDescription.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        return ListData.size();
    }
}
