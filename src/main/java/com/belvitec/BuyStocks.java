/*
 * Runs one trade screen for a stock position. It reads the trade's details from the launching
 * Intent, then either prepares a sale of a held lot or a purchase with a chosen lot size, expiry
 * and strike. Both modes price the trade as premium percent times quantity times strike, and offer
 * the strike at 10% either side of the price. The spinner listeners, the radio-button onClick and
 * onCreate write shared fields such as stock_premium, stock_number, fstrike, stock_price_total and
 * stock_sp, which the OK listener later stores through DBAdapter. Confirming also moves the
 * trade's total into or out of the "playamount" balance in HomeActivity's preferences, and a
 * purchase whose insert returns "1" schedules an alarm for AlarmReceiver.
 */
package com.belvitec;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitec.adapters.DBAdapter;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

/**
 * The activity is itself the click listener for the two strike radio buttons, so picking a strike
 * reprices the trade through onClick at the bottom.
 */
public class BuyStocks extends Activity implements  OnClickListener {

    private TextView txt_stock_name;
    private TextView txt_stock_price;
    private TextView txt_stock_price_total;
    private Spinner txt_stock_number;
    private TextView txt_buystock_stocknumber_no;
    private Spinner spin_buy_stock_expiry;
    private TextView txt_buy_stock_premium ;

    private Button btn_ok, btn_cancel;
    /**
     * stock_number holds the chosen quantity as text. In buy mode only the lot spinner's listener
     * sets it; in sell mode it is set from stock_lot. The expiry listener and onClick parse it.
     */
    private String stock_name, stock_price, stock_number, stock_expiry;
    private String stockpremium;
    /**
     * Premium in percent: 20, 15 or 10 by expiry position in buy mode, or the passed-in premium in
     * sell mode. Every total divides it by 100, and it is saved with the trade.
     */
    private double stock_premium;
    /**
     * Buy total as text, rounded to two decimals; the OK listener compares it with the balance and
     * then deducts it.
     */
    private String stock_price_total;
    private String stock_id;
    private String stock_type;
    private String stock_lot;
    private String stock_new_price;
    /**
     * Sale total as text; it is parsed as the selling price for profit and loss and added to the
     * balance on OK.
     */
    private String stock_sp;
    private Integer stock_no;                    // sell stock
    private Float int_stock_premium;             // sell stock
    private Float float_strike;                  // sell stock
    /**
     * Text of the checked strike; it stays null until code reads a checked radio button into it.
     */
    private String fstrike;
    private String str_profit_loss;              // sell stock
    private Integer pl_percent;                  // sell stock
    private String stock_cp_total;               // sell stock
    private TextView txt_buy_stock_profit;       // sell stock
    private TextView txt_stock_heading;          // sell stock
    private TextView txt_buystock_cp;            // sell stock
    /**
     * Filled from the Intent only in sell mode; a purchase creates its own local id in the OK
     * listener.
     */
    private String trans_id;
    /**
     * Only read from the Intent in buy mode, so a sale passes this field to insertStock as null.
     */
    private String stock_range;

    private Integer int_stock_lot;
    private RadioButton rb_negative_strike;
    private RadioButton rb_positive_strike;


    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    /**
     * Taken once in onCreate and changed in place by setAlarm on each purchase.
     */
    private Calendar calSet;


    public void onCreate(Bundle os) {

        super.onCreate(os);

        setContentView(R.layout.buystock_fragment);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        calSet = Calendar.getInstance();


        txt_stock_name                        =   (TextView) findViewById(R.id.txt_buystock_name);
        txt_stock_price                       =   (TextView) findViewById(R.id.txt_buystock_price);
        txt_stock_price_total                 =   (TextView) findViewById(R.id.txt_buystock_total);
        txt_stock_number                      =   (Spinner) findViewById(R.id.txt_buystock_number);
        txt_buystock_stocknumber_no           =   (TextView) findViewById(R.id.txt_buystock_no);
        spin_buy_stock_expiry                 =   (Spinner) findViewById(R.id.spin_buy_stock_expiry);
        txt_buy_stock_premium                 =   (TextView) findViewById(R.id.txt_buy_stock_premium);

        rb_negative_strike                    =   (RadioButton) findViewById(R.id.rb_negative_strike);
        rb_positive_strike                    =   (RadioButton) findViewById(R.id.rb_positive_strike);

        // getExtras() must be non-null here, because this call sits outside the try below.
        Log.i("intent", getIntent().getExtras().toString());

        btn_ok                                =   (Button) findViewById(R.id.buystock_ok);
        btn_cancel                            =   (Button) findViewById(R.id.buystock_cancel);



        rb_negative_strike.setOnClickListener(this);
        rb_positive_strike.setOnClickListener(this);



        // A missing extra makes toString() throw NullPointerException, and an unparsable number
        // throws NumberFormatException. Both are caught and printed, and setup stops at that
        // point, leaving OK and Cancel without listeners.
        try {

            stock_id                    =   getIntent().getExtras().get("stock_id").toString();
            stock_lot                   =   getIntent().getExtras().get("stock_lot").toString();
            stock_name                  =   getIntent().getExtras().get("stock_name").toString();
            stock_price                 =   getIntent().getExtras().get("stock_price").toString();
            stock_type                  =   getIntent().getExtras().get("trade_type").toString();

            Log.i("stock_id", stock_id);
            Log.i("stock_type",stock_type);
            Log.i("stock_lot",stock_lot);

            // Only trade_type "Sell" takes this branch; any other value takes the buy path.
            if(stock_type == "Sell" || stock_type.equals("Sell")){

                txt_stock_heading = (TextView) findViewById(R.id.buystock_heading);
                txt_stock_heading.setText("Sell Stock");

                TableRow row1 = (TableRow) findViewById(R.id.tr_stock_expiry);
                TableRow row = (TableRow) findViewById(R.id.tr_stock_strike);
                TableRow row3 = (TableRow) findViewById(R.id.tr_stock_premium);

                // The expiry and premium rows are hidden. The strike row (row) is looked up but
                // left visible, so the strike can still be switched during a sale.
                row1.setVisibility(View.GONE);
                row3.setVisibility(View.GONE);

                stock_cp_total                      =     getIntent().getExtras().get("stock_price_total").toString();
                stock_new_price                     =     getIntent().getExtras().get("stock_new_price").toString();
                stockpremium                        =     getIntent().getExtras().get("stock_premium").toString();

                trans_id                            =    getIntent().getExtras().get("trans_id").toString();

                Log.i("stock_total", stock_cp_total);
                Log.i("stock_new_price", stock_new_price);

                /**
                 * Set the visibility of stock_number and total stock lot.
                 */
                txt_stock_number.setVisibility(View.GONE);

                txt_buystock_stocknumber_no.setVisibility(View.VISIBLE);
                // A sale always covers the whole held lot from stock_lot, shown as plain text
                // instead of through the quantity spinner.
                txt_buystock_stocknumber_no.setText(stock_lot);

                txt_stock_name.setText(stock_name);
                txt_stock_price.setText(stock_new_price);

                /**
                 * Strike prices at 10% below and above the current price
                 */
                float int_strike = Float.valueOf(stock_new_price) / 10;
                // The value is rounded to two decimals by scaling by 100, rounding, then dividing
                // by 100. Example: a price of 250 gives 25.0, so the labels read 225.0 and 275.0.
                double strike = Math.round(int_strike * 100.0) / 100.0;
                double neg_strike = (Float.valueOf(stock_new_price) - strike);
                neg_strike = Math.round(neg_strike * 100.0) / 100.0;
                double pos_strike = (Float.valueOf(stock_new_price) + strike);
                pos_strike = Math.round(pos_strike * 100.0) / 100.0;

                rb_negative_strike.setText(neg_strike + "");
                rb_positive_strike.setText(pos_strike + "");

                // The checked button is read right after the labels are set. If neither is
                // checked, fstrike stays null, Float.valueOf below throws, and setup ends in the
                // catch.
                if(rb_negative_strike.isChecked()){
                    fstrike      =      rb_negative_strike.getText().toString();
                    Log.i("fstrike negative sell", fstrike + "");
                }
                if(rb_positive_strike.isChecked()){
                    fstrike      =     rb_positive_strike.getText().toString();
                    Log.i("fstrike positive sell", fstrike + "");
                }


                /**
                 * On the basis of latest given premium and strike price
                 * Calculating total price
                 */
                if (stock_new_price != "") {

                    stock_no = Integer.valueOf(stock_lot);
                    Float int_stock_price = Float.valueOf(stock_new_price);
                    int_stock_premium = Float.valueOf(stockpremium); //setting pre-defined premium
                    stock_premium     = int_stock_premium; // stored with the sale
                    float_strike      =  Float.valueOf(fstrike); // setting pre-defined strike premium

                    stock_number = String.valueOf(stock_no);

                    // Example: premium 20, lot 50, strike 225.0 gives 0.2 × 50 × 225 = 2250.0.
                    // Unlike the buy totals, this result is not rounded.
                    price_total = (int_stock_premium / 100 * stock_no * float_strike);
                    stock_sp = String.valueOf(price_total);
                    txt_stock_price_total.setText(stock_sp);

                    txt_buy_stock_premium.setText(int_stock_premium +"");


                    Log.e("stock_no", stock_no + "");
                    Log.e("int_stock_price", int_stock_price + "");
                    Log.e("int_stock_premium ", int_stock_premium + "");
                    Log.e("price_total", price_total + "");
                    Log.e("stock_sp", stock_sp + "");
                    Log.e("fstrike", fstrike + "");


                }


                txt_stock_price_total.setText(stock_sp);

                TableRow tr_stock_cp = (TableRow) findViewById(R.id.tr_stock_cp);
                tr_stock_cp.setVisibility(View.VISIBLE);

                txt_buystock_cp = (TextView) findViewById(R.id.txt_buy_stock_cp);
                txt_buystock_cp.setVisibility(View.VISIBLE);
                // The cost price comes from the "stock_price_total" extra and serves as the base
                // for the profit and loss.
                txt_buystock_cp.setText(stock_cp_total);   // stock cost price

                Float cp = Float.valueOf(stock_cp_total);
                Float sp = Float.valueOf(stock_sp); // stock selling price


                // Example: cp 2000, sp 2250 gives "profit" and 12.5 %, which Math.round turns into
                // 13, so the row reads "profit 13 %".
                str_profit_loss = CalculatePL(cp, sp);
                pl_percent = CalculatePLpercent(cp, sp);




                TableRow tr_stock_profit = (TableRow) findViewById(R.id.tr_stock_profit);
                tr_stock_profit.setVisibility(View.VISIBLE);
                txt_buy_stock_profit = (TextView) findViewById(R.id.txt_buy_stock_profit);
                txt_buy_stock_profit.setText(str_profit_loss + " " + String.valueOf(pl_percent) + " %");


            }else {


                stock_range = getIntent().getExtras().get("stock_range").toString();


                /**
                 * Stock lot number
                 */
                txt_stock_number = (Spinner) findViewById(R.id.txt_buystock_number);

                /******* Setting up Stock Lot - 1x to 5x the lot size ********************/
                int_stock_lot = Integer.valueOf(stock_lot);

                // Example: a lot of 50 offers 50, 100, 150, 200 and 250.
                Integer[] lot_numbers = new Integer[]{int_stock_lot, int_stock_lot * 2,
                        int_stock_lot * 3, int_stock_lot * 4, int_stock_lot * 5};

                ArrayAdapter<Integer> arr_lot_numbers = new ArrayAdapter<Integer>(this,
                        android.R.layout.simple_spinner_item, lot_numbers);

                arr_lot_numbers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                txt_stock_number.setAdapter(arr_lot_numbers);

                // The expiry listener parses stock_number, and in buy mode only this listener
                // fills it, so the expiry listener needs this one to have run first.
                txt_stock_number.setOnItemSelectedListener(StockLotOnItemSelectedlistener);

                // getExpiry puts a comma before every date, so the first character is dropped
                // before splitting. After the month's last Thursday it gives the next month's.
                String expiryDay = getExpiry(Calendar.getInstance());
                Log.e("expiry",expiryDay.substring(1)+"");
                expiryDay=expiryDay.substring(1);
                // Each entry reads year-month-day, with an unpadded month and a two-digit day.
                // There are at most three entries, and the spinner position picks the premium in
                // its listener.
                String stock_expiry[] = expiryDay.split(",");


                ArrayAdapter<String> arr_stock_expiry = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, stock_expiry);

                arr_stock_expiry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spin_buy_stock_expiry.setAdapter(arr_stock_expiry);

                spin_buy_stock_expiry.setOnItemSelectedListener(StockExpiryOnItemSelectedlistener);


                txt_stock_name.setText(stock_name);
                txt_stock_price.setText(stock_price);

                // A purchase derives its strikes from the quoted stock_price, while a sale uses
                // stock_new_price.
                float int_strike = Float.valueOf(stock_price) / 10;
                double strike = Math.round(int_strike * 100.0) / 100.0;
                double neg_strike = (Float.valueOf(stock_price) - strike);
                neg_strike = Math.round(neg_strike * 100.0) / 100.0;
                double pos_strike = (Float.valueOf(stock_price) + strike);
                pos_strike = Math.round(pos_strike * 100.0) / 100.0;

                rb_negative_strike.setText(neg_strike + "");
                rb_positive_strike.setText(pos_strike + "");

            }

            // The buttons are wired only when every step above has succeeded.
            btn_ok.setOnClickListener(mOkListener);
            btn_cancel.setOnClickListener(mCancelListener);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


    }


    /* **  Description : Identify whether total profit or loss **  */
    private String CalculatePL(Float cp, Float sp) {


        // Equal prices count as "profit". The word is shown and stored next to the percent.
        if(cp > sp) {

            return "loss";

        }else{

            return "profit";
        }

    }

    /* **  Description : Calculate the profit or loss percentage  **
    *     PARAMS cp = cost price  **
    *     sp = selling price      **
    *                             **
    * */
    private Integer CalculatePLpercent(Float cp, Float sp) {

        // The result is always a non-negative size relative to cp, and CalculatePL supplies the
        // direction. Example: cp 2000, sp 1500 gives 500 / 2000 × 100 = 25. A cp of 0 makes the
        // float division infinite or NaN, which Math.round turns into Integer.MAX_VALUE or 0.
        Integer percent = 0;

        Log.i("cp", String.valueOf(cp) + "");
        Log.i("sp", String.valueOf(sp) + "");

        if(cp > sp) {

            Log.i("percent", ((cp - sp)/cp) +"");
            percent    =  Math.round((cp - sp) / cp * 100f);


        }else{

            Log.i("percent",  ((sp - cp)/cp) +"");
            percent    =  Math.round((sp - cp) / cp * 100f);

        }
        return percent;
    }

    /**
     * Lot size spinner - item selected
     */

    private AdapterView.OnItemSelectedListener StockLotOnItemSelectedlistener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1,
                                   int pos, long arg3) {

            // Items are the Integer lot multiples, so this text always parses as a whole number.
            stock_number = parent.getItemAtPosition(pos).toString();


            if (stock_number != "") {

                String stockpremium     = txt_buy_stock_premium.getText().toString();
                // An empty premium field falls back to 20, the same premium the expiry listener
                // uses for the first expiry.
                if("".equals(stockpremium))
                    stockpremium = "20";

                 stock_premium    =  Float.valueOf(stockpremium);

                 // Prices with the checked strike, as the strike radio buttons and the expiry
                 // spinner do.
                 String fstrike   =  (rb_negative_strike.isChecked() ? rb_negative_strike : rb_positive_strike).getText().toString();
                 // These locals shadow the fields, so the fstrike field is not updated here.
                 Integer stock_no =  Integer.valueOf(stock_number);

                 // Example: premium 15, quantity 100, strike 275.0 gives 0.15 × 100 × 275 =
                 // 4125.0, and rounding to two decimals keeps 4125.0.
                 double stock_price_total_dbl =   (stock_premium / 100 * stock_no) * Float.valueOf(fstrike);
                 stock_price_total_dbl        =   Math.round(stock_price_total_dbl  * 100.0) / 100.0;

                 stock_price_total            =   String.valueOf(stock_price_total_dbl);
                 txt_stock_price_total.setText(String.valueOf(stock_price_total));


            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    };

    /**
     * Expiry spinner - item selected, sets the premium for the chosen expiry
     */

    private AdapterView.OnItemSelectedListener StockExpiryOnItemSelectedlistener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1,
                                   int pos, long arg3) {

            Log.i("expiry",pos+"");

            Log.i("expiry date",parent.getItemAtPosition(pos)+"");



            // The chosen date string is kept for insertStock when OK is pressed.
            stock_expiry = parent.getItemAtPosition(pos).toString();

            Float stockprice = Float.valueOf(stock_price);

            // getExpiry yields at most three dates, so only positions 0 to 2 occur. Dates run in
            // ascending order, so the nearest expiry carries the highest premium.
            if(pos==0)
                stock_premium     = 20.0;

            if(pos==1)
                stock_premium     = 15.0;

            if(pos==2)
                stock_premium     = 10.0;

            // If neither button is checked, fstrike keeps whatever value it held before.
            if(rb_negative_strike.isChecked()) {
                fstrike = rb_negative_strike.getText().toString();
                Log.i("fstrike negative", fstrike + "");
            }
            if(rb_positive_strike.isChecked()) {
                fstrike = rb_positive_strike.getText().toString();
                Log.i("fstrike positive", fstrike + "");
            }

            txt_buy_stock_premium.setText(String.valueOf(stock_premium));

            // stock_number must already be set. Integer.valueOf on null throws
            // NumberFormatException, and nothing catches it here.
            Integer stock_no =  Integer.valueOf(stock_number);


            // This is the same formula as the lot listener. Example: premium 10, quantity 50,
            // strike 225.0 gives 0.1 × 50 × 225 = 1125.0.
            double stock_price_total_dbl = (stock_premium / 100 * stock_no) * Float.valueOf(fstrike);
            stock_price_total_dbl = Math.round(stock_price_total_dbl  * 100.0) / 100.0;

            stock_price_total = String.valueOf(stock_price_total_dbl);
            txt_stock_price_total.setText(stock_price_total);


            Log.e("stock_price",stock_price+"");
            Log.e("stock_premium",stock_premium+"");
            Log.e("stock_premium_final ",stock_premium/100+"");
            Log.e("stock_no",stock_no+"");
            Log.e("fstrike",fstrike+"");
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    };


    /**
     * Onclick listener for buy stock - OK
     */

    private OnClickListener mOkListener = new OnClickListener() {
        public void onClick(View v) {



            Float playamount;


            if(stock_type == "Sell" || stock_type.equals("Sell")) {

                // A balance that was never stored reads as 0.
                playamount = HomeActivity.pref.getFloat("playamount", 0);

                try {
                    DBAdapter db_adapter = new DBAdapter(BuyStocks.this);

                    // A sale stores the full lot as the quantity, the new price, the unrounded
                    // sale total, the trans_id received in the Intent and an empty expiry.
                    db_adapter.insertStock(stock_id,
                            stock_name,
                            stock_lot,
                            stock_new_price,
                            stock_sp,
                            stock_type,
                            trans_id, stock_range, "", stock_premium
                    );

                    /*
                     * @str_profit_loss indicate whether profit is made
                     * @pl_percent by what percent profit is made.
                     */
                    db_adapter.insertProfit(stock_id, str_profit_loss, String.valueOf(pl_percent), trans_id);

                } catch (IOException e) {
                    e.printStackTrace();
                }


                // This runs after the try, so the balance is credited even when a database call
                // threw IOException. Example: 1000 + 2250 = 3250.
                playamount+=Float.valueOf(stock_sp);
                HomeActivity.editor.putFloat("playamount",playamount);
                HomeActivity.editor.commit();


                Toast.makeText(BuyStocks.this,
                        stock_name + " " + "Stock has been sold",
                        Toast.LENGTH_SHORT).show();

            } else{

                // A buy repeats that read; a balance that was never stored reads as 0.
                playamount = HomeActivity.pref.getFloat("playamount", 0);

                // The comparison is strict, so a balance equal to the total is refused, and a zero
                // balance is always refused.
                if(playamount !=0 && playamount>Float.valueOf(stock_price_total)) {

                    try {
                        DBAdapter db_adapter = new DBAdapter(BuyStocks.this);

                        // A fresh seven-digit id is made for each purchase; this local shadows the
                        // trans_id field.
                        String trans_id=randInt();
                        String res = db_adapter.insertStock(stock_id,
                                stock_name,
                                stock_number,
                                stock_price,
                                stock_price_total,
                                stock_type, trans_id, stock_range, stock_expiry, stock_premium);
                        // The alarm is set only when insertStock returns "1".
                        if(res.equals("1"))
                            setAlarm();

                        Log.e("########", stock_expiry + "");
                        Log.e("########", res + "");


                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // Example: a balance of 5000 minus a total of 4125 leaves 875.
                    playamount-=Float.valueOf(stock_price_total);
                    HomeActivity.editor.putFloat("playamount",playamount);
                    HomeActivity.editor.commit();


                    Toast.makeText(BuyStocks.this,
                            stock_name + " " + "Stock has been added to your stock list",
                            Toast.LENGTH_SHORT).show();


                }else{
                    Toast.makeText(BuyStocks.this,"You do not have enough money to buy the stock",Toast.LENGTH_SHORT).show();
                }
            }

            // The screen closes in every branch, including a refused purchase.
            finish();
        }
    };


    /**
     * Onclick listener for buy stock - CANCEL
     */


    private OnClickListener mCancelListener = new OnClickListener() {
        // Closes the screen without writing to the database or the balance.
        public void onClick(View v) {

            finish();
        }
    };

    /**
     * Sale total as a double, computed in float arithmetic; onCreate and onClick write it.
     */
    double price_total;

    /**
     * Random token generation for every transaction
     */

    public String randInt() {

        Random rand = new Random();

        // nextInt(9000000) yields 0 to 8999999, so the result lies between 1000000 and 9999999 and
        // always has seven digits.
        String randomNum = String.valueOf(1000000 + rand.nextInt(9000000));

        return randomNum;
    }

    /**
     * Description - Calculate Stock Expiry: up to three remaining Thursdays of c's month from c's
     * day on, or, when none remains, of the next month
     */

    static String getExpiry(Calendar c) {
        // Every Thursday that is kept appends ",year-month-dd" to this string, so a non-empty
        // result always starts with a comma.
        String str_expiry = "";

        c.set(Calendar.DATE, c.get(Calendar.DATE));
        c.set(Calendar.MONTH, c.get(Calendar.MONTH));
        c.set(Calendar.YEAR, c.get(Calendar.YEAR));

        int maxDayInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        Log.i("maxDayInMonth", c.get(Calendar.DATE)+"");

        int date_counter=1;

        // c is changed in place: the loop leaves it on the month's last day. Example: starting on
        // the 3rd of a month whose Thursdays fall on the 4th, 11th, 18th and 25th gives
        // ",Y-M-04,Y-M-11,Y-M-18".
        for (int d = c.get(Calendar.DATE); d <= maxDayInMonth; d++) {


            c.set(Calendar.DAY_OF_MONTH, d);
            int  dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            Log.i("d",d+"");
            if (Calendar.THURSDAY == dayOfWeek) {
                int month=c.get(Calendar.MONTH)+1;
                Log.i("th", d+"-"+month+"-"+c.get(Calendar.YEAR));
                String dd;
                // Days 1 to 9 get a leading zero; the month is never padded.
                if (d <= 9)
                    dd = "0" + d;
                else
                    dd =String.valueOf(d);

               // date_counter counts every Thursday found, but only the first three are appended.
               if(date_counter<=3)
                str_expiry = str_expiry+","+c.get(Calendar.YEAR)+"-"+month+"-"+dd;
                date_counter++;


            }
        }

        // No Thursday remains from the start day on. The calendar moves to day 1 of the next month
        // and the search runs again from there. A whole month always has at least four Thursdays,
        // so the second call returns three dates and the recursion ends.
        if (str_expiry.isEmpty()) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, 1);
            return getExpiry(c);
        }
        return str_expiry;
    }

    /**
     * Targets Thursday 23:50:00 of the calendar's current week and repeats every day. A time
     * already past fires at once. The same request code and intent are used each time, so a new
     * call replaces the earlier alarm instead of adding one.
     */
    private void setAlarm() {
        // calSet was taken when the screen opened, so setting the day of the week picks the
        // Thursday of that week.
        calSet.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        calSet.set(Calendar.HOUR_OF_DAY, 23);
        calSet.set(Calendar.MINUTE, 50);
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(BuyStocks.this, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(BuyStocks.this, 0, intent, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

        /**
         * Runs when either strike radio button is clicked. It reprices the buy total with the
         * clicked strike, using the premium from its text field and stock_number. In sell mode it
         * also reprices the sale and redoes the profit and loss.
         */
        @Override
        public void onClick(View v) {

            if(rb_negative_strike.isChecked()){

                // An empty premium field makes Float.valueOf throw NumberFormatException, which
                // nothing catches here.
                String stockpremium    =     txt_buy_stock_premium.getText().toString();
                stock_premium    =     Float.valueOf(stockpremium);

                String fstrike         =     rb_negative_strike.getText().toString();
                Integer stock_no       =    Integer.valueOf(stock_number);

                // The total is rounded twice to hundredths and then divided by 100.0. Example:
                // premium 20, quantity 50, strike 225.0 gives 2250.0, which scales to 225000 and
                // returns to 2250.0.
                double stock_price_total_dbl= Math.round(  (stock_premium / 100 * stock_no )* Float.valueOf(fstrike)   *100.0);
                stock_price_total= String.valueOf((Math.round( stock_price_total_dbl)/100.0));

                txt_stock_price_total.setText(stock_price_total);

                if(stock_type == "Sell" || stock_type.equals("Sell")) {


                    // For a sale, the quantity is reset to the full lot and the premium is the
                    // value shown since onCreate. The new sale total overwrites the buy-style
                    // total just shown and is left unrounded.
                    stock_no              =   Integer.valueOf(stock_lot);
                    Float int_stock_price =   Float.valueOf(stock_new_price);
                    int_stock_premium     =   Float.valueOf(stockpremium); //setting pre-defined premium
                    float_strike          =   Float.valueOf(fstrike); // setting pre-defined strike premium

                    stock_number          =   String.valueOf(stock_no);

                    price_total = (int_stock_premium / 100 * stock_no * float_strike);
                    stock_sp = String.valueOf(price_total);
                    txt_stock_price_total.setText(stock_sp);

                    txt_buy_stock_premium.setText(int_stock_premium +"");


                    // The new selling price is compared with the original cost to refresh the
                    // profit row.
                    Float cp = Float.valueOf(stock_cp_total);
                    Float sp = Float.valueOf(stock_sp); // stock selling price

                    str_profit_loss = CalculatePL(cp, sp);
                    pl_percent      = CalculatePLpercent(cp, sp);

                    Log.e("--- cp", cp +"");
                    Log.e("--- sp", sp +"");
                    Log.e("--- pl", str_profit_loss +"");
                    Log.e("--- %",  pl_percent +"");

                    TableRow tr_stock_profit = (TableRow) findViewById(R.id.tr_stock_profit);
                    tr_stock_profit.setVisibility(View.VISIBLE);
                    txt_buy_stock_profit = (TextView) findViewById(R.id.txt_buy_stock_profit);
                    txt_buy_stock_profit.setText(str_profit_loss + " " + String.valueOf(pl_percent) + " %");

                }

            }

            if(rb_positive_strike.isChecked()){

                // These are the same steps as the lower-strike branch, using the higher strike.
                String stockpremium     = txt_buy_stock_premium.getText().toString();
                stock_premium    =  Float.valueOf(stockpremium);
                String fstrike   =  rb_positive_strike.getText().toString();
                Integer stock_no =  Integer.valueOf(stock_number);


                // Example: premium 20, quantity 50, strike 275.0 gives 2750.0 after the
                // two-decimal rounding.
                double stock_price_total_dbl = Math.round((stock_premium / 100 * stock_no) * Float.valueOf(fstrike)   *  100.0);

                stock_price_total            =   String.valueOf((Math.round(stock_price_total_dbl)/100.0));

                txt_stock_price_total.setText(String.valueOf(stock_price_total));


                if(stock_type == "Sell" || stock_type.equals("Sell")) {


                    // In sell mode the full lot again replaces the quantity before the sale is
                    // repriced.
                    stock_no              =   Integer.valueOf(stock_lot);
                    Float int_stock_price =   Float.valueOf(stock_new_price);
                    int_stock_premium     =   Float.valueOf(stockpremium); //setting pre-defined premium
                    float_strike          =   Float.valueOf(fstrike); // setting pre-defined strike premium

                    stock_number          =   String.valueOf(stock_no);

                    price_total = (int_stock_premium / 100 * stock_no * float_strike);
                    stock_sp = String.valueOf(price_total);
                    txt_stock_price_total.setText(stock_sp);

                    txt_buy_stock_premium.setText(int_stock_premium +"");


                    // The profit and loss are recomputed against the same cost price, now using
                    // the higher strike's sale total.
                    Float cp = Float.valueOf(stock_cp_total);
                    Float sp = Float.valueOf(stock_sp); // stock selling price

                    str_profit_loss = CalculatePL(cp, sp);
                    pl_percent      = CalculatePLpercent(cp, sp);

                    Log.e("$$$$$$$$$$$$$$ cp", cp +"");
                    Log.e("$$$$$$$$$$$$$$ sp", sp +"");
                    Log.e("$$$$$$$$$$$$$$ pl", str_profit_loss +"");
                    Log.e("$$$$$$$$$$$$$$ %",  pl_percent +"");

                    TableRow tr_stock_profit = (TableRow) findViewById(R.id.tr_stock_profit);
                    tr_stock_profit.setVisibility(View.VISIBLE);
                    txt_buy_stock_profit = (TextView) findViewById(R.id.txt_buy_stock_profit);
                    txt_buy_stock_profit.setText(str_profit_loss + " " + String.valueOf(pl_percent) + " %");


                }
            }
        }
}
