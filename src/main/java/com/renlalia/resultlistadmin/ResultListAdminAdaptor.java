/*
 * Shows ResultListItem rows in a RecyclerView, using the row_result_list layout and the view
 * holder type that ResultListAdaptor defines. The adapter keeps the list it was given, not a copy,
 * so the owner's later changes show once the adapter is notified. Each bind joins the transaction
 * date and period into one cell and passes the other fields to the holder in order.
 */
package com.renlalia.resultlistadmin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlalia.R;
import com.renlalia.ResultListAdaptor;
import com.renlalia.ResultListItem;

import java.util.List;

/**
 * Result rows built by the result screens, one per customer and period.
 */
public class ResultListAdminAdaptor extends RecyclerView.Adapter<ResultListAdaptor.MyViewHolder> {

    private List<ResultListItem> ListData;

    public ResultListAdminAdaptor(List<ResultListItem> ListData) {
        this.ListData = ListData;
    }

    @Override
    public ResultListAdaptor.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself;
        // passing the parent still lets the layout's own parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result_list, parent, false);
        return new ResultListAdaptor.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultListAdaptor.MyViewHolder holder, int position) {
        ResultListItem item = ListData.get(position);
        // Date and period share one cell, separated by a single space; the other eight fields go
        // into bind in the order the holder expects.
        holder.bind(item.getUsername(), item.getTransDate() + " " + item.getPeriod(), item.getLuckyNo(),
                item.getTotalSalesAmount(), item.getCommission(), item.getNetSalesAmount(),
                item.getDAmount(), item.getTAmount(), item.getBalance());
    }

    @Override
    public int getItemCount() {
        return ListData.size();
    }
}
