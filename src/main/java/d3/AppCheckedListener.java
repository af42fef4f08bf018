/*
 * Writes a checkbox's new state back into the checked flag of the adapter item at the holder's
 * current position, so the list data follows the user's taps.
 */
package d3;

public final class AppCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final AppsListAdapter adapter;
    public final AppsListAdapter.AppViewHolder holder;

    public AppCheckedListener(AppsListAdapter adapter, AppsListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        adapter.items.get(holder.getAdapterPosition()).checked = isChecked;
    }
}
