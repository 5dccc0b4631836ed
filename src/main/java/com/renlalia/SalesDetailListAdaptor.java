/*
 * Shows a sales list that mixes two row shapes in one RecyclerView: sold-code lines and the total
 * line that closes each slip. getItemViewType passes each item's viewtype on, onCreateViewHolder
 * inflates the layout matching that type, and onBindViewHolder picks the fields to show by
 * checking which holder class it was given.
 */
package com.renlalia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Sales rows: view type 0 shows a sold code, 1 the total line that closes a slip.
 */
public class SalesDetailListAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Order matters: the total item of a slip is expected right after that slip's code lines,
     * because the adapter shows rows in list order and never regroups them.
     */
    private List<SalesDetailListItem> ListData;

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTransDate, txtDimension, txtRefNo, txtCode, txtPrice, txtAmount;

        public DetailViewHolder(View view) {
            super(view);
            txtTransDate = view.findViewById(R.id.txtTransDate);
            txtDimension = view.findViewById(R.id.txtDimension);
            txtRefNo = view.findViewById(R.id.txtRefNo);
            txtCode = view.findViewById(R.id.txtCode);
            txtPrice = view.findViewById(R.id.txtPrice);
            txtAmount = view.findViewById(R.id.txtAmount);
        }
    }

    public class TotalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSlipTotal, txtTotalAmount;

        public TotalViewHolder(View view) {
            super(view);
            txtSlipTotal = view.findViewById(R.id.txtSlipTotal);
            txtTotalAmount = view.findViewById(R.id.txtTotalAmount);
        }
    }

    public SalesDetailListAdaptor(List<SalesDetailListItem> ListData) {
        this.ListData = ListData;
    }

    /**
     * The item's own viewtype becomes the RecyclerView type, so holders are recycled only between
     * rows of the same shape.
     */
    @Override
    public int getItemViewType(int position) {
        return ListData.get(position).getViewtype();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only type 1 gets the total layout; 0 or any other value falls through to the detail
        // layout.
        if (viewType == 1) {
            return new TotalViewHolder(inflater.inflate(R.layout.row_sales_total, parent, false));
        }
        return new DetailViewHolder(inflater.inflate(R.layout.row_sales_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SalesDetailListItem item = ListData.get(position);
        // Branches on the holder class rather than the item's viewtype; the two always agree
        // because onCreateViewHolder built the holder from that same viewtype.
        if (holder instanceof TotalViewHolder) {
            TotalViewHolder h = (TotalViewHolder) holder;
            h.txtSlipTotal.setText(item.getSlipTotal());
            h.txtTotalAmount.setText(item.getTotalAmount());
        } else {
            DetailViewHolder h = (DetailViewHolder) holder;
            // The date column shows the slip's key transaction time, not the row's own transdate.
            h.txtTransDate.setText(item.getKeyTransTime());
            h.txtDimension.setText(item.getDimension());
            h.txtRefNo.setText(item.getRefNo());
            h.txtCode.setText(item.getCode());
            h.txtPrice.setText(item.getPrice());
            h.txtAmount.setText(item.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return ListData.size();
    }
}
