/*
 * Shows and edits the list of codes with amounts that the server keeps for one HBType, period,
 * period type and dimension. onCreate reads those values from the Intent, builds the two spinners
 * and calls RefreshList. RefreshList posts the filters to the server, stores the returned array in
 * HotData and calls showGrid, which fills the RecyclerView, wires each row's delete button to a
 * confirmation dialog that calls Delete, and shows the summed total. SaveHot and Delete post to
 * endpoints chosen by HBType and redraw from the array each response returns. The isLoading flag
 * is true only while onCreate sets up the spinners, and their listeners refresh the list only when
 * it is false.
 */
package com.renlalia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the spinner listeners, the click handlers and the Volley
 * callbacks; Volley delivers responses on the main thread, so these fields are read and written
 * without locking.
 */
public class frmAdminHotBlockList extends AppCompatActivity {

    Button btnSave ;
    TextView txtCode,txtTotal,txtTitle;
    RecyclerView rvList;
    List<CodeAmountItem> ListData;
    Spinner cboDimension,cboPeriodType;
    LinearLayout layoutPeriodType;
    /**
     * Each successful list, save or delete response replaces this array as a whole, and showGrid
     * always draws from it.
     */
    JSONArray HotData=new JSONArray();
    JSONArray LedgerData=new JSONArray();
    JSONArray BlockData=new JSONArray();
    private JSONArray mData;
    private String mTitle;
    HotBlockListAdaptor mAdapter ;
    private int mListType=0;
    Globals g =Globals.getInstance();
    /**
     * Dimension runs from 1 to 3 (spinner position plus one). PeriodType is 1 or 2 once a spinner
     * item is chosen, and 0 when the Intent gave none. HBType 1 selects the first pair of save and
     * delete endpoints; any other value selects the second pair.
     */
    int Dimension=1,PeriodType=0,Period=0,HBType=1;
    String MyFont="";
    boolean isLoading=false;
    AlertDialog.Builder builder ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_admin_hot_block_list);
        Intent intent=getIntent();
        // These three extras are required: a missing or non-numeric string makes parseInt throw
        // NumberFormatException before the layout is wired.
        HBType= Integer.parseInt(intent.getStringExtra("HBType"));
        Dimension=Integer.parseInt(intent.getStringExtra("DimensionUnkid"));
        Period=Integer.parseInt(intent.getStringExtra("PeriodUnkid"));
        String ptype=intent.getStringExtra("PeriodType");
        // Only PeriodType may be absent; it then stays 0 until the period-type spinner reports a
        // selection.
        if(ptype==null){PeriodType=0;}else {PeriodType=Integer.parseInt(ptype); }

        txtTitle=findViewById(R.id.txtTitle);
        txtTotal=findViewById(R.id.txtTotal);
        txtCode=findViewById(R.id.txtCode);
        btnSave=findViewById(R.id.btnSave);
        rvList=findViewById(R.id.rvList);
        cboDimension=findViewById(R.id.cboDimension);
        cboPeriodType=findViewById(R.id.cboPeriodType);
        layoutPeriodType=findViewById(R.id.layoutPeriodType);
        MyFont=g.getUserLanguage();
        builder = new AlertDialog.Builder(this);
        isLoading=true;
        // Called before the spinners exist, so the title already reflects the values passed in the
        // Intent.
        RefreshTitle();
        // The period-type row only applies to dimensions 1 and 2; dimension 3 has no period type,
        // so the row is hidden.
        if(Dimension<3){
            layoutPeriodType.setVisibility(View.VISIBLE);
        }else {
            layoutPeriodType.setVisibility(View.GONE);
        }


        List<String> list = new ArrayList<String>();
        List<String> list2 = new ArrayList<String>();
        // Only the exact language value "Unicode" picks the first label set; any other value uses
        // the second. Both sets keep the same order, so spinner position p always means Dimension
        // p+1.
        if(MyFont.equals("Unicode")){
            list.add("နှစ်လုံး မနက်");
            list.add("နှစ်လုံး ညနေ");
            list.add("သုံးလုံး");
        }else {
            list.add("နွစ္လံုး မနက္");
            list.add("ႏွစ္လုံး ညေန");
            list.add("သံုးလံုး");
        }

        // Two entries, so position 0 maps to PeriodType 1 and position 1 to PeriodType 2.
        list2.add(g.getPeriodType11Desc2());
        list2.add(g.getPeriodType12Desc2());


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboDimension.setAdapter(dataAdapter);
        // Converts the 1-based Dimension to a 0-based position, e.g. Dimension 3 selects position
        // 2.
        cboDimension.setSelection(Dimension-1);

        cboDimension.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // E.g. choosing the third label sets Dimension to 3, which hides the period-type
                // row and, outside loading, refetches the list for three-digit codes.
                Dimension=position+1;
                if(Dimension<3){
                    layoutPeriodType.setVisibility(View.VISIBLE);
                }else {
                    layoutPeriodType.setVisibility(View.GONE);
                }

                // The title is refreshed even during loading so it always matches the current
                // selection.
                if(!isLoading){
                    RefreshList();
                }
                RefreshTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboPeriodType.setAdapter(dataAdapter2);
        // Same 1-based to 0-based mapping as the dimension spinner: PeriodType 2 selects position
        // 1.
        cboPeriodType.setSelection(PeriodType-1);
        cboPeriodType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the period type keeps Dimension and Period and refetches with the new
                // type.
                PeriodType=position+1;
                if(!isLoading){
                    RefreshList();
                }
                RefreshTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // two-digit codes for dimensions 1 and 2, three-digit codes otherwise
                if (Dimension<3) {
                    // Any other length is ignored without a message; the text is sent as typed, so
                    // the length is the only check made here.
                    if(txtCode.getText().toString().length()==2){
                        SaveHot();
                    }
                }else {

                    if(txtCode.getText().toString().length()==3){
                        SaveHot();
                    }
                }


            }
        });
        // The total stays blank until the first response reaches showGrid.
        txtTotal.setText("");
        RefreshList();
        // RefreshList only queues the request, so isLoading turns false before its response
        // arrives.
        isLoading=false;
    }

    /**
     * Builds the heading from HBType, the user language, Dimension and PeriodType. Dimensions 1
     * and 2 prefix a period description from Globals: PeriodType 1 picks the "1" description and
     * any other value, including 0, the "2" one. Dimension 3 uses a fixed label. Any other
     * dimension leaves the previous title in place.
     */
    private void RefreshTitle(){
        switch (HBType)
        {
            // HBType 2 uses its own suffix; case 1 and the default case set the same text, so
            // every other HBType shares the first wording.
            case 2:
                try {
                    if (MyFont.equals("Unicode")) {
                        if(Dimension==1){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType11Desc() + " မရ ဂဏန်းများ");
                            } else {
                                txtTitle.setText(g.getPeriodType12Desc() + " မရ ဂဏန်းများ");
                            }
                        }else if(Dimension==2){
                            // E.g. Dimension 2 with PeriodType 1 shows getPeriodType21Desc()
                            // followed by the suffix.
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType21Desc() + " မရ ဂဏန်းများ");
                            } else {
                                txtTitle.setText(g.getPeriodType22Desc() + " မရ ဂဏန်းများ");
                            }
                        }else if(Dimension==3){
                            txtTitle.setText("သုံးလုံး မရ ဂဏန်းများ");
                        }

                    } else {
                        if(Dimension==1){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType11Desc() + " မရ ဂဏန္းမ်ား");
                            } else {
                                txtTitle.setText(g.getPeriodType12Desc() + " မရ ဂဏန္းမ်ား");
                            }
                        }else if(Dimension==2){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType21Desc() + " မရ ဂဏန္းမ်ား");
                            } else {
                                txtTitle.setText(g.getPeriodType22Desc() + " မရ ဂဏန္းမ်ား");
                            }
                        }else if(Dimension==3){
                            txtTitle.setText("သံုးလံုး မရ ဂဏန္းမ်ား");
                        }

                    }
                }catch (Exception ex){ex.printStackTrace();}
                break;
            case 1:
                try {
                    if (MyFont.equals("Unicode")) {
                        if(Dimension==1){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType11Desc() + " ဟော့ဂဏန်းများ");
                            } else {
                                txtTitle.setText(g.getPeriodType12Desc() + " ဟော့ဂဏန်းများ");
                            }
                        }else if(Dimension==2){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType21Desc() + " ဟော့ဂဏန်းများ");
                            } else {
                                txtTitle.setText(g.getPeriodType22Desc() + " ဟော့ဂဏန်းများ");
                            }
                        }else if(Dimension==3){
                            txtTitle.setText("သုံးလုံး ဟော့ဂဏန်းများ");
                        }

                    } else {
                        if(Dimension==1){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType11Desc() + " ေဟာ့ဂဏန္းမ်ား");
                            } else {
                                txtTitle.setText(g.getPeriodType12Desc() + " ေဟာ့ဂဏန္းမ်ား");
                            }
                        }else if(Dimension==2){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType21Desc() + " ေဟာ့ဂဏန္းမ်ား");
                            } else {
                                txtTitle.setText(g.getPeriodType22Desc() + " ေဟာ့ဂဏန္းမ်ား");
                            }
                        }else if(Dimension==3){
                            txtTitle.setText("သံုးလံုး ေဟာ့ဂဏန္းမ်ား");
                        }

                    }
                }catch (Exception ex){ex.printStackTrace();}
                break;
            default:
                try {
                    if (MyFont.equals("Unicode")) {
                        if(Dimension==1){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType11Desc() + " ဟော့ဂဏန်းများ");
                            } else {
                                txtTitle.setText(g.getPeriodType12Desc() + " ဟော့ဂဏန်းများ");
                            }
                        }else if(Dimension==2){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType21Desc() + " ဟော့ဂဏန်းများ");
                            } else {
                                txtTitle.setText(g.getPeriodType22Desc() + " ဟော့ဂဏန်းများ");
                            }
                        }else if(Dimension==3){
                            txtTitle.setText("သုံးလုံး ဟော့ဂဏန်းများ");
                        }

                    } else {
                        if(Dimension==1){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType11Desc() + " ေဟာ့ဂဏန္းမ်ား");
                            } else {
                                txtTitle.setText(g.getPeriodType12Desc() + " ေဟာ့ဂဏန္းမ်ား");
                            }
                        }else if(Dimension==2){
                            if (PeriodType == 1) {
                                txtTitle.setText(g.getPeriodType21Desc() + " ေဟာ့ဂဏန္းမ်ား");
                            } else {
                                txtTitle.setText(g.getPeriodType22Desc() + " ေဟာ့ဂဏန္းမ်ား");
                            }
                        }else if(Dimension==3){
                            txtTitle.setText("သံုးလံုး ေဟာ့ဂဏန္းမ်ား");
                        }

                    }
                }catch (Exception ex){ex.printStackTrace();}
                break;
        }



    }
    /**
     * Adds up the "amount" string of every row. A row whose amount is missing or not numeric shows
     * a toast and adds nothing, so the sum covers only the parseable rows; an empty array gives 0.
     * E.g. amounts "100" and "250.5" sum to 350.5.
     */
    private double GetSumAmount(JSONArray dt){
        double dResult=0;
        for (int i = 0; i < dt.length(); i++) {
            try {
               String sAmount=dt.getJSONObject(i).getString("amount");
               dResult=dResult+Double.parseDouble(sAmount);
            }catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        return  dResult;
    }

    /**
     * Converts each JSON row into a CodeAmountItem with its id, code, a serial number and the
     * amount formatted by Globals.formatter. Rows that fail to parse show a toast and are left
     * out.
     */
    private List<CodeAmountItem> getDataToDisplay(JSONArray data) {
        List<CodeAmountItem> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {


            try {
                JSONObject obj = data.getJSONObject(i);
                CodeAmountItem item = new CodeAmountItem();
                item.setUnkid(obj.getString("unkid"));
                // The serial comes from the row's index in the array, not from the list size, so
                // if the second row is left out the shown numbers run 1, 3.
                item.setSrNo(String.valueOf(i+1));
                item.setCode(obj.getString("code"));
               double amt= Double.parseDouble(obj.getString("amount"));
               item.setAmount(Globals.formatter.format(amt));
               list.add(item);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return list;
    }

    /**
     * Redraws the list from HotData. A non-empty list gets a fresh adapter and delete listener on
     * every call; an empty one detaches the adapter so earlier rows disappear. The total is
     * recomputed in both cases and reads 0 formatted when nothing came back.
     */
    private void showGrid() {
        mData=HotData;
        ListData = getDataToDisplay(mData);
        if(ListData.size()!=0){
            mAdapter = new HotBlockListAdaptor(ListData,1);
            mAdapter.notifyDataSetChanged();
            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rvList.setLayoutManager(mLayoutManager);
            rvList.setItemAnimator(new DefaultItemAnimator());
            rvList.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new HotBlockListAdaptor.ItemListener() {
                @Override
                public void cmdDeleteClick(CodeAmountItem item) {
                     try {
                        // The id is parsed before the dialog is built, so a non-numeric id shows
                        // the error toast and no dialog appears.
                        final int unkid = Integer.parseInt(item.getUnkid());
                        String code=item.getCode();
                        String strmessage="Do you want to delete this code( "+code+" ) ?";
                        // The builder is one field reused for every row; each click overwrites its
                        // title, message and buttons, so the dialog always refers to the row just
                        // tapped.
                        builder.setTitle("Confirmation");
                        builder.setMessage(strmessage).setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Only confirming sends the delete; the list is redrawn
                                        // when the server answers.
                                        Delete(String.valueOf(unkid));
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //  Action for 'NO' Button
                                        dialog.cancel();
                                    }
                                });
                        //Creating dialog box
                        AlertDialog alert = builder.create();
                        //Setting the title manually
                        alert.setTitle("Confirmation!");
                        alert.show();
                    }catch (Exception ex){Toast.makeText(getApplicationContext(),"eRROR : =>"+ex.getMessage(),Toast.LENGTH_LONG).show();}
                }
            });
        }else {
            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rvList.setLayoutManager(mLayoutManager);
            rvList.setItemAnimator(new DefaultItemAnimator());
            // Passing null removes the previous adapter, which otherwise would keep showing the
            // last non-empty result.
            rvList.setAdapter(null);
        }

        // Uses the raw array rather than ListData, so rows dropped by getDataToDisplay are also
        // dropped from the total.
        double ttlamt=GetSumAmount(mData);
        txtTotal.setText("Total : "+Globals.formatter.format(ttlamt));
    }
    /**
     * Fetches the current list for the four filters and hands it to showGrid. It is called once
     * from onCreate and again when either spinner changes after loading.
     */
    private void RefreshList() {
        String url = getString(R.string.base_url)+"/admin/getRefListForAdminForAn";
        // prepare the Request
        RequestQueue queue = SingletonRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        Map<String,String> jsonMap = new HashMap<>();
        jsonMap.put("hbtype",String.valueOf(HBType));
        jsonMap.put("period",String.valueOf(Period));
        jsonMap.put("periodtype",String.valueOf(PeriodType));
        jsonMap.put("dimension",String.valueOf(Dimension));
        JSONObject jsonObject = new JSONObject(jsonMap);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // display response
                        try {

                            // This endpoint answers with a capitalised "Data" key, while the save
                            // and delete endpoints use "data". A missing key is swallowed here,
                            // leaving the grid as it was with no message.
                            HotData = response.getJSONArray("Data");
                            showGrid();
                        } catch (Exception e) { }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );

        // Passes 0 as the initial timeout together with Volley's default retry count and backoff
        // multiplier; the same policy is used by all three requests.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }


    /**
     * Sends a new entry for the typed code under the current filters and redraws the grid from the
     * list the server returns. The fixed zeros and "ishot" value are sent for both HBType
     * endpoints alike.
     */
    private void SaveHot() {
        String mainUrl = getString(R.string.base_url);
        String url="";
        if(HBType==1){
             url = mainUrl+"/coderate/SaveForAndroid";
        }else {
             url = mainUrl+"/coderate/SaveForBlockAndroid";
        }

        // prepare the Request
        RequestQueue queue = SingletonRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        Map<String,String> jsonMap = new HashMap<>();
        // An unkid of "0" is sent for every save.
        jsonMap.put("unkid","0");
        jsonMap.put("code",txtCode.getText().toString());
        jsonMap.put("dimension",String.valueOf(Dimension));
        jsonMap.put("period",String.valueOf(Period));
        jsonMap.put("periodtype",String.valueOf(PeriodType));
        jsonMap.put("commission","0");
        jsonMap.put("factor","0");
        jsonMap.put("limit","0");
        // The current user's name from Globals goes with each save.
        jsonMap.put("username",g.getUserName());
        jsonMap.put("ishot","1");
        JSONObject jsonObject = new JSONObject(jsonMap);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // display response
                        try {

                            HotData = response.getJSONArray("data");
                            showGrid();
                            // The input is cleared only after a usable response, so a failed save
                            // keeps the typed code for another try.
                            txtCode.setText("");
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );

        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Removes one entry by its server id, using the delete endpoint that matches HBType, and
     * redraws the grid from the response.
     */
    private void Delete(String unkid) {
        String mainUrl = getString(R.string.base_url);
        String url="";
        if(HBType==1){
            url = mainUrl+"/coderate/DeleteForAndroid";
        }else {
            url = mainUrl+"/coderate/DeleteBlockNumberForAndroid";
        }

        // prepare the Request
        RequestQueue queue = SingletonRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        Map<String,String> jsonMap = new HashMap<>();
        // Only the id, dimension and period type are sent; Period and HBType do not go into the
        // body.
        jsonMap.put("unkid",unkid);
        jsonMap.put("dimension",String.valueOf(Dimension));
        jsonMap.put("periodtype",String.valueOf(PeriodType));

        JSONObject jsonObject = new JSONObject(jsonMap);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // display response
                        try {

                            // The response carries the refreshed list, which replaces the grid. A
                            // missing key leaves the deleted row visible and shows its message.
                            HotData = response.getJSONArray("data");
                            showGrid();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );

        // Same timeout and retry settings as the list and save requests.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
