/*
 * Binds a paged list of event records to list rows. For each row, getView either reuses the
 * recycled view or inflates the cell_eventos layout. It then styles the day, month and time labels
 * with an asset font and with the secondary color from the "configItems" preferences. Finally it
 * parses the event's date string to fill in the day, a Spanish month abbreviation and an H:mm
 * time, next to the title and description. The rows are read from the items list held by the
 * paging base adapter, and each row's position also serves as its id.
 */
package com.dorraRia.Eventos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The element type is EventosModel, and getCount, getItem and getItems all read the same inherited
 * items list.
 */
public class EventosAdapter extends PagingBaseAdapter<EventosModel> {

	private PagingListView contextPL;
	private Context context;
	
	public EventosAdapter(PagingListView activity) {
		 this.contextPL = activity;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public EventosModel getItem(int position) {
		return items.get(position);
	}

	/**
	 * Returns the adapter's own list, so a caller that changes it changes what the next getCount
	 * and getView see.
	 */
	public List<EventosModel> getItems() {
		return items;
	}

	@Override
	public long getItemId(int position) {
		// Ids follow position, so an item's id changes if earlier items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
                View view;
		
		// reuse views
		if (convertView != null) {
			view = convertView;
		}else {
			
			// inflate the layout
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Inflated with no root, so the row is detached until the list attaches the returned
			// view.
			view = inflater.inflate(R.layout.cell_eventos, null);

		}

		EventosModel evento = getItem(position);
			/* obtengo datos de las preferencias */
			ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(parent.getContext(), "configItems", Context.MODE_PRIVATE);
			String colorsecundario = complexPreferences.getString("color_secundario");
		Typeface eventos_letra = Typeface.createFromAsset(parent.getContext().getResources().getAssets(), "eventos.otf");
		TextView titulo = (TextView)view.findViewById(R.id.eventos_titulo);
			TextView diatv = (TextView) view.findViewById(R.id.fechatv);
			diatv.setTypeface(eventos_letra);
			diatv.setBackgroundColor(Color.parseColor("#11FFFFFF"));
			TextView mestv = (TextView) view.findViewById(R.id.mestv);
            mestv.setTypeface(eventos_letra);
			mestv.setBackgroundResource(R.drawable.frame2);
			// The cast holds only while frame2 is a shape drawable; any other kind throws
			// ClassCastException. A color_secundario that is not valid hex makes parseColor throw
			// IllegalArgumentException.
			GradientDrawable drawable = (GradientDrawable) mestv.getBackground();
			drawable.setColor(Color.parseColor("#"+colorsecundario));
			TextView horatv = (TextView) view.findViewById(R.id.horatv);
            horatv.setTypeface(eventos_letra);
			horatv.setBackgroundResource(R.drawable.frame);
			GradientDrawable drawable1 = (GradientDrawable) horatv.getBackground();
			// #11FFFFFF is ARGB, meaning white at alpha 0x11 out of 0xFF, which gives a faint
			// translucent fill.
			drawable1.setColor(Color.parseColor("#11FFFFFF"));
			TextView descripciontv = (TextView) view.findViewById(R.id.eventos_lugar);

			DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

			// The date text must match yyyy-MM-dd HH:mm:ss exactly; otherwise parse throws and
			// this row is never returned.
			DateTime date = DateTime.parse(evento.getFecha(), fmt);
			diatv.setText(""+date.getDayOfMonth());
			// Joda months are 1-based, so 1 gives ENE and 12 gives DIC; getMonthOfYear never
			// leaves that range.
			switch (date.getMonthOfYear()){
				case 1:  mestv.setText("ENE");
					break;
				case 2:  mestv.setText("FEB");
					break;
				case 3:  mestv.setText("MAR");
					break;
				case 4:  mestv.setText("ABR");
					break;
				case 5:  mestv.setText("MAY");
					break;
				case 6:  mestv.setText("JUN");
					break;
				case 7:  mestv.setText("JUL");
					break;
				case 8:  mestv.setText("AGO");
					break;
				case 9:  mestv.setText("SEP");
					break;
				case 10:  mestv.setText("OCT");
					break;
				case 11:  mestv.setText("NOV");
					break;
                case 12:  mestv.setText("DIC");
					break;
			}

			String minutosTraidos;
			// Only the minutes are zero-padded, so hour 9 and minute 5 show as 9:05, and hour 18
			// and minute 30 as 18:30.
			if(date.getMinuteOfHour() < 10){
				minutosTraidos = "0"+Integer.toString(date.getMinuteOfHour());
			}else{
				minutosTraidos = Integer.toString(date.getMinuteOfHour());
			}
			horatv.setText(""+date.getHourOfDay()+":"+minutosTraidos);

			titulo.setText(evento.getTitulo());
			descripciontv.setText(evento.getDescripcion());

		return view;
	}
}
