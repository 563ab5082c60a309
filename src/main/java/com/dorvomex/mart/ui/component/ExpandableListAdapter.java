/*
 * Adapts a list of header strings, plus a map from header text to child strings, for an
 * ExpandableListView. Groups are indexed by their position in headers. Every child lookup goes
 * through children, which fetches that header's list from childMap by its text. Both collections
 * are kept exactly as the constructor receives them.
 */
package com.dorvomex.mart.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvomex.mart.R;

import java.util.HashMap;
import java.util.List;

/**
 * Two-level text list: each header opens the lines that childMap holds under that header's text.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> headers;
    private final HashMap<String, List<String>> childMap;

    public ExpandableListAdapter(Context context, List<String> headers, HashMap<String, List<String>> childMap) {
        this.context = context;
        this.headers = headers;
        this.childMap = childMap;
    }

    /**
     * A header with no entry in childMap gets an empty list, so it shows zero children. Two equal
     * header texts share one child list.
     */
    private List<String> children(int groupPosition) {
        List<String> list = childMap.get(headers.get(groupPosition));
        return list == null ? java.util.Collections.emptyList() : list;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so ids do not follow items when
        // the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset; a new row is inflated only when
        // none is offered.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_group, parent, false);
        ((TextView) convertView.findViewById(R.id.lblListHeader)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_child, parent, false);
        ((TextView) convertView.findViewById(R.id.lblListItem)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }
}
