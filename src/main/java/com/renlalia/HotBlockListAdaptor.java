/*
 * Binds a list of CodeAmountItem rows to recycled row views, showing serial number, code and
 * amount, and optionally a delete button per row. The owner builds the adapter over its list, may
 * register an ItemListener, and receives the tapped row's item back through cmdDeleteClick; the
 * adapter itself never removes anything from the list.
 */
package com.renlalia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of code and amount. ShowDelete 1 gives each row a delete button that calls the listener.
 */
public class HotBlockListAdaptor extends RecyclerView.Adapter<HotBlockListAdaptor.MyViewHolder> {

    /**
     * Called with the exact CodeAmountItem of the row whose delete button was tapped, so the owner
     * decides what deleting means.
     */
    public interface ItemListener {
        void cmdDeleteClick(CodeAmountItem item);
    }

    private List<CodeAmountItem> ListData;
    /**
     * Only the value 1 shows the delete buttons; any other value hides them.
     */
    private int ShowDelete;
    /**
     * May stay null; taps are then ignored.
     */
    private ItemListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSrNo, txtCode, txtAmount;
        public Button btnDelete;

        public MyViewHolder(View view) {
            super(view);
            txtSrNo = view.findViewById(R.id.txtSrNo);
            txtCode = view.findViewById(R.id.txtCode);
            txtAmount = view.findViewById(R.id.txtAmount);
            btnDelete = view.findViewById(R.id.btnDelete);
        }
    }

    public HotBlockListAdaptor(List<CodeAmountItem> ListData, int ShowDelete) {
        this.ListData = ListData;
        this.ShowDelete = ShowDelete;
    }

    public void setOnItemClickListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_code_amount, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CodeAmountItem item = ListData.get(position);
        holder.txtSrNo.setText(item.getSrNo());
        holder.txtCode.setText(item.getCode());
        holder.txtAmount.setText(item.getAmount());
        // Visibility is set in both directions on every bind because a recycled holder keeps
        // whatever state its previous row left.
        holder.btnDelete.setVisibility(ShowDelete == 1 ? View.VISIBLE : View.GONE);
        // A fresh click listener is attached on each bind so the captured item is the one now
        // shown, not the row this holder displayed before.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.cmdDeleteClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListData.size();
    }
}
