/*
 * Lists calendar events in a RecyclerView, one row per EventEntity, and passes taps on a row's
 * edit, delete and send buttons to an OnEventClickListener along with the event and its position.
 * The adapter owns the list in mEvents: setEvents and resetEvents replace it and redraw every row,
 * while removeEvent drops a single row. onCreateViewHolder builds the regular and bold typefaces
 * from the font preference the first time it runs. Each holder's bind then uses those typefaces
 * and the event's kind flags to choose the alarm icon, the buttons shown and the text colors.
 */
package com.quanoto.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.R
import com.quanoto.database.EventEntity
import com.quanoto.util.CustomizationHelper
import com.quanoto.util.FormatUtils

class EventsAdapter(
        listener: OnEventClickListener) :
        RecyclerView.Adapter<EventsAdapter.EventsViewHolder>() {

    /**
     * Holds the very list passed to setEvents, not a copy, so later changes the caller makes to
     * that list reach this adapter without any notify call.
     */
    var mEvents = ArrayList<EventEntity>()
    var mListener: OnEventClickListener? = listener
    /**
     * Both typefaces stay null until the first onCreateViewHolder and are then kept for the
     * adapter's life, so the font preference is read only once per adapter.
     */
    private var mDefaultTypeface: Typeface? = null
    private var mBoldTypeface: Typeface? = null

    /**
     * Returns null for any position outside the list, such as the -1 that adapterPosition gives
     * right after a row is removed, so the click listeners get null instead of an exception.
     */
    fun getEvent(pos: Int): EventEntity? {
        return if (pos in mEvents.indices)
            mEvents[pos]
        else
            null
    }

    fun setEvents(events: ArrayList<EventEntity>) {
        mEvents = events
        notifyDataSetChanged()
    }

    fun resetEvents() {
        mEvents = ArrayList()
        notifyDataSetChanged()
    }

    fun removeEvent(event: EventEntity) {
        // indexOf matches by equals and takes the first match, and notifyItemRemoved then lets
        // RecyclerView animate just that row instead of rebinding all of them.
        val pos = mEvents.indexOf(event)
        mEvents.removeAt(pos)
        notifyItemRemoved(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (mDefaultTypeface == null)
            mDefaultTypeface = Typeface.create(CustomizationHelper.getFontPref(parent.context), Typeface.NORMAL)
        if (mBoldTypeface == null)
            mBoldTypeface = Typeface.create(CustomizationHelper.getFontPref(parent.context), Typeface.BOLD)
        val v = inflater.inflate(R.layout.calendar_event_list_item2, parent, false)
        return EventsViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mEvents.size
    }

    override fun onBindViewHolder(holder: EventsViewHolder, position: Int) {
        val event = mEvents[holder.adapterPosition]
        holder.bind(event)
    }

    inner class EventsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val eventTitle: TextView? = itemView.findViewById(R.id.eventTitle)
        private val eventDateTime: TextView? = itemView.findViewById(R.id.eventDateTime)
        private val ivAlarm: ImageView? = itemView.findViewById(R.id.ivAlarm)
        private val btnEdit: AppCompatImageButton? = itemView.findViewById(R.id.btnEdit)
        private val btnDelete: AppCompatImageButton? = itemView.findViewById(R.id.btnDelete)
        private val btnSend: AppCompatImageButton? = itemView.findViewById(R.id.btnSend)

        init {
            // Each listener is set once per holder and reads adapterPosition at click time, so a
            // recycled holder reports the row it shows now, and a row being reset reports null.
            btnEdit?.setOnClickListener {
                mListener?.onEditEvent(getEvent(adapterPosition), adapterPosition)
            }
            btnDelete?.setOnClickListener {
                mListener?.onDeleteEvent(getEvent(adapterPosition), adapterPosition)
            }
            btnSend?.setOnClickListener {
                mListener?.onSendEvent(getEvent(adapterPosition), adapterPosition)
            }
        }

        /**
         * Holders are reused for other rows, so each branch below sets visibility, color and
         * typeface again rather than relying on what an earlier row left behind.
         */
        fun bind(event: EventEntity) {
            eventTitle?.text = event.title
            if (event.isUserEvent) {
                if (event.isAlarmSet)
                    ivAlarm?.visibility = View.VISIBLE
                else
                    ivAlarm?.visibility = View.GONE
            } else {
                ivAlarm?.visibility = View.GONE
            }
            eventDateTime?.text = FormatUtils.getDateTimeTextFor(event, "d MMMM", itemView.context)
            // User events can be edited and deleted, Google and birthday events can only be
            // deleted, and every other event offers neither; the send button's visibility is never
            // changed here.
            if (event.isUserEvent) {
                btnEdit?.visibility = View.VISIBLE
                btnDelete?.visibility = View.VISIBLE
            } else if (event.isGoogleEvent || event.isBirthdayEvent) {
                btnEdit?.visibility = View.GONE
                btnDelete?.visibility = View.VISIBLE
            } else {
                btnEdit?.visibility = View.GONE
                btnDelete?.visibility = View.GONE
            }
            val eventColor: Int
            // Holidays get a dark red title and date and a bold title, and they skip the color
            // choice below.
            if (event.isHolidayEvent) {
                val color: Int = itemView.context.resources.getColor(R.color.darkRed)
                eventTitle?.setTextColor(color)
                eventDateTime?.setTextColor(color)
                if (mDefaultTypeface != null) {
                    eventTitle?.typeface = mBoldTypeface
                }
            } else {
                if (mDefaultTypeface != null) {
                    eventTitle?.typeface = mDefaultTypeface
                }
                // A user event takes the alarmed color from CustomizationHelper when its alarm is
                // set and the regular event color otherwise; any other event is drawn in black.
                if (event.isUserEvent) {
                    eventColor = if (event.isAlarmSet)
                        CustomizationHelper.getAlarmedEventColor(itemView.context)
                    else
                        CustomizationHelper.getEventColor(itemView.context)
                } else {
                    eventColor = if (event.isGoogleEvent || event.isBirthdayEvent)
                        itemView.context.resources.getColor(R.color.black)
                    else
                        itemView.context.resources.getColor(R.color.black)
                }
                eventTitle?.setTextColor(eventColor)
                eventDateTime?.setTextColor(eventColor)
            }
        }
    }

    /**
     * The event argument is null when the tapped holder's position no longer maps to an item, so
     * implementations must handle null.
     */
    interface OnEventClickListener {
        fun onEditEvent(event: EventEntity?, pos: Int)
        fun onDeleteEvent(event: EventEntity?, pos: Int)
        fun onSendEvent(event: EventEntity?, pos: Int)
    }
}
