/*
 * Activity that draws two graphs for one stock, using the stock_price and stock_range extras from
 * its Intent. The first graph, placed in layout graph1, plots fixed sample points plus a cyan
 * series with no points. The second, in graph2, plots seven points: six prices drawn at random
 * within stock_range, then the passed price as the last one. It is labelled Day1 to Day7 and given
 * its own style. graphType selects BarGraphView or LineGraphView for both graphs.
 */
package com.belvitec.graph;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.belvitec.R;
import com.belvitec.graphview.BarGraphView;
import com.belvitec.graphview.GraphView;
import com.belvitec.graphview.GraphViewSeries;
import com.belvitec.graphview.LineGraphView;

import java.util.Locale;
import java.util.Random;

public class RealtimeGraph extends ActionBarActivity {
	private GraphViewSeries exampleSeries1,exampleSeries2,exampleSeries3; // data
	/**
	 * Y values for the second graph: graph1 to graph6 are random draws from stock_range and graph7
	 * is the passed stock_price.
	 */
	private double graph1,graph2,graph3,graph4,graph5,graph6,graph7;
	 private GraphView graphView;
	private Runnable mTimer1;
	private Runnable mTimer2;
	private String stock_price,stock_range;
	private final Handler mHandler = new Handler();
	private double graph2LastXValue = 5d;
	/**
	 * Checked before each graph is built; any value other than "bar", ignoring case, gives a line
	 * graph.
	 */
	private String graphType = "line";

	private double getRandom() {
		double high = 3;
		double low = 0.5;
		return Math.random() * (high - low) + low;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        setTitle("graph");
        // Both extras are needed: getExtras must not be null, stock_range must read as "low-high"
        // and stock_price must parse as a double.
        stock_price = getIntent().getExtras().getString("stock_price");
        stock_range = getIntent().getExtras().getString("stock_range");
        Log.i("stock_price",""+stock_price);
        // init example series data
		exampleSeries1 = new GraphViewSeries(new GraphView.GraphViewData[] {
					new GraphView.GraphViewData(1, 2.0d)
					, new GraphView.GraphViewData(2, 1.5d)
					, new GraphView.GraphViewData(2.5, 3d)
					, new GraphView.GraphViewData(3, 2.5d)
					, new GraphView.GraphViewData(4, 1.0d)
					, new GraphView.GraphViewData(5, 3d)
	         }); 
	
		// Series with no points, shown in cyan on the first graph next to the sample series.
		exampleSeries3 = new GraphViewSeries(new GraphView.GraphViewData[] {

				});

			// set series color to cyan
			exampleSeries3.getStyle().color = Color.CYAN;

		
		if(graphType.equalsIgnoreCase("bar"))
		{
		 graphView = new BarGraphView(
	            this // context
	            , "" // heading
	    );}
		else 
		{
			 graphView = new LineGraphView(
			            this // context
			            , ""
			    );
		}
			
		 graphView.addSeries(exampleSeries1); // data
		 graphView.addSeries(exampleSeries3);
		 
		  // add first graph to its layout
		  LinearLayout layout = (LinearLayout) findViewById(R.id.graph1);
	        layout.addView(graphView);
		
		// Each draw is formatted to two decimals, then parsed back; for "10-20" a value such as
		// 14.37 is produced.
		graph1 = Double.parseDouble(getrandom(stock_range));
		graph2 = Double.parseDouble(getrandom(stock_range));
		graph3 = Double.parseDouble(getrandom(stock_range));
		graph4 = Double.parseDouble(getrandom(stock_range));
		graph5 = Double.parseDouble(getrandom(stock_range));
		graph6 = Double.parseDouble(getrandom(stock_range));
		// The passed price is placed last, so it sits at x = 7 under the Day7 label, after six
		// random days.
		graph7 = Double.parseDouble(stock_price);

		
        
		 
		exampleSeries2 = new GraphViewSeries(new GraphView.GraphViewData[] {
	            new GraphView.GraphViewData(1, graph1
	            )
				, new GraphView.GraphViewData(2, graph2
	            )
				, new GraphView.GraphViewData(3, graph3
		            )
				, new GraphView.GraphViewData(4, graph4
		            )
				, new GraphView.GraphViewData(5, graph5
		            )
				, new GraphView.GraphViewData(6, graph6
		            )
				, new GraphView.GraphViewData(7, graph7
		            )
		    });
		 // A new view object is created for the second graph; the first one stays attached to
		 // layout graph1.
		 if(graphType.equalsIgnoreCase("bar"))
			{
			 graphView = new BarGraphView(
			            this // context
			            , "" // heading
			    );}
			else 
			{
				 graphView = new LineGraphView(
				            this // context
				            , "" // heading
				    );	((LineGraphView) graphView).setDrawBackground(true);	}
		
		 graphView.addSeries(exampleSeries2);
		  graphView.setViewPort(1, 6);
	     graphView.setScalable(true);
	     // Seven labels, one for each point, matching setNumHorizontalLabels(7) below.
	     graphView.setHorizontalLabels(new String[]{"Day1", "Day2", "Day3", "Day4", "Day5","Day6","Day7"});
	     graphView.getGraphViewStyle().setTextSize(11);
	     graphView.getGraphViewStyle().setGridColor(Color.GREEN);
	     graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.YELLOW);
	     graphView.getGraphViewStyle().setVerticalLabelsColor(Color.RED);
	     graphView.getGraphViewStyle().setNumHorizontalLabels(7);
	     graphView.getGraphViewStyle().setNumVerticalLabels(4);
	     graphView.getGraphViewStyle().setVerticalLabelsWidth(40);
	     layout = (LinearLayout) findViewById(R.id.graph2);
         layout.addView(graphView);
    }
    
    private String getrandom(String range){
    	// Splits on "-", so "5.5-8" gives "5.5" and "8"; the two log lines fail with an index
    	// error before parsing if there is no second part.
    	String[] rangeval = range.split("-");
    	Log.i("rangeval[0]",""+rangeval[0]);
    	Log.i("rangeval[1]",""+rangeval[1]);
		Float newprice = randFloat(Float.valueOf(rangeval[0]),Float.valueOf(rangeval[1]));
		// fixed locale so the result can be parsed back with Double.parseDouble
		String strprice = String.format(Locale.US, "%.2f", newprice);
		return strprice;
	}
    private Float randFloat(Float min, Float max) {
		 
		Random rand = new Random();
		// nextFloat lies in [0, 1), so for min 5.5, max 8 and a draw of 0.4 the result is 5.5 +
		// 2.5 * 0.4 = 6.5.
		Float randomNum = min + (max -min) *rand.nextFloat();
		return randomNum;
	}
    
}
