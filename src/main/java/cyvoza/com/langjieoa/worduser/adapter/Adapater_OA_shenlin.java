/*
 * Shows an editable list of OA_shenlingBean lines (name, number, spec, price) and reports each
 * edit to the owner through a callback instead of writing it into the beans. getView inflates a
 * new row on every call, fills the four fields, then adds one TextWatcher per field. Each watcher
 * calls onChanged with the row position and a field code. The delete view stores its position in
 * its tag and uses the listener given to setMyOnClickListener. setonChanged must be called before
 * the user edits any field, because the watchers call the callback directly.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.OA_shenlingBean;

public  class Adapater_OA_shenlin extends BaseAdapter
{
    ArrayList<OA_shenlingBean> Ban_list;
    private   Context context;
    private LayoutInflater inflater;
    View.OnClickListener listener;

    /**
     * The same listener goes on every row's delete view. It finds the tapped row by reading the
     * view's Integer tag, which getView sets.
     */
    public void setMyOnClickListener(View.OnClickListener listener)
    {
        this.listener = listener;
    }

    public Adapater_OA_shenlin(ArrayList<OA_shenlingBean> Ban_list, Context context)
    {
        this.Ban_list = Ban_list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount()
    {
        return Ban_list== null ? 0 : Ban_list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return Ban_list.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    int position1;
    /**
     * Callback for field edits. filed is 0 for name, 1 for spec, 2 for number and 3 for price, and
     * value is the field's whole text after the edit.
     */
    public interface onChanged{

        void onChanged(int position,int filed,String value);
    }
    onChanged changed;

    public void setonChanged(onChanged listener){

        changed=listener;
    }
    /**
     * Every call inflates a new row instead of reusing convertView. Watchers from an earlier bind
     * therefore never stay attached to a row that now shows another position.
     */
    @Override
    public View getView( final int position, View convertView, ViewGroup parent)
    {
        View view;
        view = inflater.inflate(R.layout.item_oa_shenling, null);
        TextView ed_name_pp;
        TextView tv_delect_pp;
        TextView ed_num_pp;
        TextView ed_guige_pp;
        TextView ed_rmb_pp;

        ed_name_pp=view.findViewById(R.id.ed_name);
        tv_delect_pp=view.findViewById(R.id.tv_delect);
        ed_num_pp=view.findViewById(R.id.ed_num);
        ed_guige_pp=view.findViewById(R.id.ed_guige);
        ed_rmb_pp=view.findViewById(R.id.ed_rmb);
        position1=position;
        // The texts are set before the watchers are added, so filling the row here does not fire
        // onChanged.
        ed_name_pp.setText(Ban_list.get(position).getName());
        ed_num_pp.setText(Ban_list.get(position).getNum());
        ed_guige_pp.setText(Ban_list.get(position).getSpec());
        ed_rmb_pp.setText(Ban_list.get(position).getPrise());


        ed_name_pp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("qth", "afterTextChanged=" + editable.toString());
                // Sends the name field's current text with code 0, using the position captured
                // when this row was built.
                changed.onChanged(position,0,editable.toString());
            }
        });
        ed_guige_pp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("qth", "afterTextChanged=" + editable.toString());
                // The spec field reports code 1, even though it is added before the number field.
                changed.onChanged(position,1,editable.toString());
            }
        });
        ed_num_pp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("qth", "afterTextChanged=" + editable.toString());
                // The number field reports code 2.
                changed.onChanged(position,2,editable.toString());
            }
        });
        ed_rmb_pp.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("qth", "afterTextChanged=" + editable.toString());
                // The price field reports code 3.
                changed.onChanged(position,3,editable.toString());
            }
        });

        // The delete view is tagged with the boxed position; for example, the third row's delete
        // view carries 2.
        tv_delect_pp.setTag(position);
        tv_delect_pp.setOnClickListener(listener);

        return view;
    }

}
