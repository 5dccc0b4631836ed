/*
 * Shows result rows taken directly from a JSONArray the server returned, without first converting
 * them into ResultListItem objects. Each bind reads one JSON object by position and hands its
 * fields to the holder's bind method, which fills nine text views. The row count is the array's
 * length.
 */
package com.renlalia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result rows shown straight from the server's JSON rows.
 */
public class ResultListAdaptor extends RecyclerView.Adapter<ResultListAdaptor.MyViewHolder> {

    /**
     * Held by reference; getItemCount reads its length each time.
     */
    private JSONArray ListData;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtUsername, txtPeriod, txtLuckyNo, txtTotalSales, txtCommission, txtNetSales,
                txtDAmount, txtTAmount, txtBalance;

        public MyViewHolder(View view) {
            super(view);
            txtUsername = view.findViewById(R.id.txtUsername);
            txtPeriod = view.findViewById(R.id.txtPeriod);
            txtLuckyNo = view.findViewById(R.id.txtLuckyNo);
            txtTotalSales = view.findViewById(R.id.txtTotalSales);
            txtCommission = view.findViewById(R.id.txtCommission);
            txtNetSales = view.findViewById(R.id.txtNetSales);
            txtDAmount = view.findViewById(R.id.txtDAmount);
            txtTAmount = view.findViewById(R.id.txtTAmount);
            txtBalance = view.findViewById(R.id.txtBalance);
        }

        /**
         * Parameter order matches the view order, so the caller must pass the arguments in exactly
         * this sequence.
         */
        public void bind(String username, String period, String luckyno, String totalsales, String commission,
                         String netsales, String d, String t, String balance) {
            txtUsername.setText(username);
            txtPeriod.setText(period);
            txtLuckyNo.setText(luckyno);
            txtTotalSales.setText(totalsales);
            txtCommission.setText(commission);
            txtNetSales.setText(netsales);
            txtDAmount.setText(d);
            txtTAmount.setText(t);
            txtBalance.setText(balance);
        }
    }

    public ResultListAdaptor(JSONArray ListData) {
        this.ListData = ListData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Keys are read with optString, so a missing key shows as empty text instead of throwing.
        // The period cell shows "transdate", the D cell "d" and the T cell "tut". Net sales always
        // receives empty text.
        JSONObject row = ListData.optJSONObject(position);
        holder.bind(row.optString("username"), row.optString("transdate"), row.optString("luckyno"),
                row.optString("totalsales"), row.optString("commission"), "", row.optString("d"),
                row.optString("tut"), row.optString("balance"));
    }

    @Override
    public int getItemCount() {
        return ListData.length();
    }
}
