/*
 * Reads a transit card over NFC and shows its number, balance and transaction records. onResume
 * turns on foreground dispatch with a PendingIntent that relaunches this same activity, so a
 * tapped tag arrives in onNewIntent; onPause turns dispatch off again. onNewIntent parses the tag
 * through NfcCommands.readCardFromTag and stores the result in busCard, and showCardData fills the
 * views from it and swaps the no-data layout for the data layout. Back first returns to the
 * no-data layout and only finishes the activity when that layout is already showing.
 */
package com.zt.wbus.ui;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.publicmodule.core.nfc.CardCodec;
import com.zt.publicmodule.core.nfc.CardInfo;
import com.zt.publicmodule.core.nfc.NfcCommands;
import com.zt.publicmodule.core.nfc.TransactionRecord;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.ToastFactory;
import com.zt.wbus.R;
import com.zt.wbus.adapter.CardRecordAdapter;

import java.util.List;

public class BusCardActivity extends BaseActivity {
    
    private PendingIntent pendingIntent;  
    private NfcAdapter nfcAdapter;  

    private CardInfo busCard;
    private CardRecordAdapter cardAdapter;
    
    private LinearLayout hasDataLayout;
    private RelativeLayout noDataLayout;
    private TextView idText,balanceText;
    private ListView cardListView;
    
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bus_card,true);
        setTitle(true, "一卡通查询");
        
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP lets the tag intent reach the running instance through
        // onNewIntent instead of stacking a second copy of the screen.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, BusCardActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0); 
    
        hasDataLayout = (LinearLayout) findViewById(R.id.card_has_data_layout);
        // The screen starts on the placeholder layout and only switches to the data layout after a
        // valid read.
        hasDataLayout.setVisibility(View.GONE);
        noDataLayout = (RelativeLayout) findViewById(R.id.card_nohas_data_layout);
        noDataLayout.setVisibility(View.VISIBLE);
        
        findViewById(R.id.card_buttom_flag).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bottom flag opens the system wireless settings, where the user can switch
				// NFC on.
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
        });
       
        idText =  (TextView) findViewById(R.id.card_id);
        balanceText  =  (TextView) findViewById(R.id.card_balance);
        cardListView = (ListView) findViewById(R.id.card_listview);            
        cardAdapter = new CardRecordAdapter(this);
        cardListView.setAdapter(cardAdapter);   
        
    }
    
    @SuppressLint("NewApi")
    @Override  
    public void onPause() {  
        super.onPause();  
        // nfcAdapter is null on devices without NFC, so both onPause and onResume skip dispatch;
        // Android requires foreground dispatch to be enabled in onResume and disabled in onPause.
        if (nfcAdapter != null)  
            nfcAdapter.disableForegroundDispatch(this);  
    }  

    @SuppressLint("NewApi")
	@Override  
    public void onResume() {  
        super.onResume();  
        if (nfcAdapter != null)
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, NfcCommands.intentFilters, NfcCommands.techLists);  
    }  
    
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.i("BusCardActivity", "Buscard activity onNewIntent.");
        Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG); 
        if (tag != null) {  
            CardInfo controller = NfcCommands.readCardFromTag(tag);
            // busCard is overwritten even when the read fails, but showCardData only runs for a
            // non-null card that reports isValid.
            busCard = controller;
			if (controller != null && controller.isValid()) {
                ToastFactory.makeToast(this, "读取卡片信息成功！").show();
                showCardData();
                return;
            }
        }
        // Reached when the intent carries no tag, the read returns null, or the card is not valid.
        ToastFactory.makeToast(this, "读取卡片信息失败！").show();
	}

    private void showCardData() {
        hasDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        
        idText.setText("卡号：" + busCard.getCardNumber());
        // The raw balance is in hundredths: 1234 becomes 12.34f, which CardCodec.formatAmount
        // turns into the displayed text.
        float balance = busCard.getBalance() / (float) 100;
        String b = CardCodec.formatAmount(balance);
        balanceText.setText(b);

        List<TransactionRecord> cards = busCard.getRecords();
        // notifyDataSetChanged is called after the new records are set so the list redraws them.
        cardAdapter.setCards(cards);
        cardAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onBackPressed() {
        // The first back press from the data view only restores the placeholder; busCard keeps the
        // last card read.
        if (noDataLayout.getVisibility() != View.VISIBLE) {
            hasDataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            this.finish();
        }
    }

}
