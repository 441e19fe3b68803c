/*
 * Dialog that asks for a party size from 1 to 25 under a given header. On OK it hides the
 * keyboard, stores the chosen number in the activity's personCount, calls sendOrders and closes.
 */
package com.valratix.restoservismobile.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;

import java.util.ArrayList;

public class DialogPersonCount extends AlertDialog implements android.view.View.OnClickListener {

    private TextView txtHeader;
    private Button btnOK;
    private String Info;
    private String Header;
    private Spinner spinPersonCount;
    private MainActivity act;


    public DialogPersonCount(MainActivity act, String Header) {
        super(act);
        this.act = act;
        this.Header = Header;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_count);
        setCancelable(true);
        txtHeader = (TextView)findViewById(R.id.txtInfoDialogHeader);
        txtHeader.setText(Header);
        ArrayList<String> personCountArray = new ArrayList<String>();
        // The bounds 1 to 25 give 25 entries; each is a digit string, so the parseInt in onClick
        // always gets a number.
        for(int i = 1; i<26;i++){
            personCountArray.add(String.valueOf(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(act , android.R.layout.simple_spinner_dropdown_item,personCountArray);
        spinPersonCount = (Spinner)findViewById(R.id.spinPersonCount);
        spinPersonCount.setAdapter(adapter);
        btnOK = (Button)findViewById(R.id.btnInfoDialogOK);
        btnOK.setOnClickListener(this);
        // Starts with the keyboard hidden. Clearing these two window flags, which AlertDialog can
        // set by default, lets the dialog window take focus and input-method input.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void onClick(View v) {
        if (v == this.btnOK) {
            AndroidHelper.hideSoftKeyboard(this.act);
            // personCount is set before sendOrders is called, so the order of these two lines
            // matters.
            act.personCount = Integer.parseInt(spinPersonCount.getSelectedItem().toString());
            act.sendOrders();
            dismiss();
        }
    }
}
