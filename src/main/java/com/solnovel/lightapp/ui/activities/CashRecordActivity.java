/*
 * Lists the user's cash withdrawal records in a pull-to-refresh list. loadPage builds the request
 * from the logged-in user's id and auth plus an offset query, and passes the mode to a
 * CashRecordRequestCallback. appendRecords then replaces or extends the records list and moves
 * query to the next offset. The scroll and refresh listeners call back in to load more or reload,
 * and the adapter reads records directly.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.model.items.WithdrawCashRecord;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现记录：下拉刷新，滚动到底部加载更多（每页 15 条），没有记录时显示空页
 */
public class CashRecordActivity extends BaseActivity {
    /**
     * %1$s takes the user id and %2$s the auth value; loadPage appends the offset query after it.
     */
    private static final String URL = "http://apps.server.example/user/cash_record?userid=%1$s&auth=%2$s";
    PullToRefreshListView listView;
    BaseAdapter adapter;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    View emptyView;
    List<WithdrawCashRecord> records = new ArrayList<WithdrawCashRecord>();
    /**
     * Offset for the next page: "" before any load, "&start=N" after one.
     */
    String query = "";
    Handler handler = new CashRecordHandler(this);

    public void finishTask(View v) {
        finish();
    }

    /**
     * Maps each object in the "list" array to a record. Missing fields become "" through
     * optString, and any parse error, such as a missing "list" key, returns null instead of
     * throwing.
     */
    static List<WithdrawCashRecord> parseRecords(String json) {
        try {
            JSONArray array = new JSONObject(json).getJSONArray("list");
            List<WithdrawCashRecord> list = new ArrayList<WithdrawCashRecord>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                WithdrawCashRecord record = new WithdrawCashRecord();
                record.setWrid(obj.optString("wrid"));
                record.setUserid(obj.optString("userid"));
                record.setAccount(obj.optString("account"));
                record.setRealname(obj.optString("realname"));
                record.setMoney(obj.optString("money"));
                record.setStatus(obj.optString("status"));
                record.setMsg(obj.optString("msg"));
                record.setTm(obj.optString("tm"));
                list.add(record);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /** mode 1 刷新（替换列表），3 加载更多（追加）；query 为追加的查询参数 */
    final void loadPage(String query, int mode) {
        UserInfo user = application.getUserInfo();
        // Without a logged-in user, both parameters become empty strings rather than failing.
        String url = String.format(URL, user == null ? "" : user.getUserid(), user == null ? "" : user.getAuth());
        // The mode travels with the callback, so the reply knows whether to replace or append.
        RequestHelper.request(this, new CashRecordRequestCallback(this, mode), url + query, 0, false, false);
    }

    @SuppressWarnings("unchecked")
    final void appendRecords(int count, Object data, int arg2, int mode) {
        if (mode == 1) {
            records.clear();
        }
        // data must be a non-null List of WithdrawCashRecord.
        records.addAll((List<WithdrawCashRecord>) data);
        // The next offset is the count held so far: a refresh of 15 records sets "&start=15", and
        // appending 15 more sets "&start=30".
        query = "&start=" + records.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_record);
        listView = (PullToRefreshListView) findViewById(R.id.cash_record_list);
        emptyView = findViewById(R.id.cash_record_empty);
        footerView = getLayoutInflater().inflate(R.layout.loadmore_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.loadmore_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loadmore_progress);
        // Added before setAdapter, which older Android versions require for footers.
        listView.addFooterView(footerView);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public Object getItem(int position) {
                return records.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Rows are recycled: a view handed in is refilled rather than inflated again.
                if (view == null) {
                    view = View.inflate(CashRecordActivity.this, R.layout.cash_record_item, null);
                }
                WithdrawCashRecord record = records.get(position);
                ((TextView) view.findViewById(R.id.cash_record_money)).setText(String.format(getString(R.string.yuan), record.getMoney()));
                ((TextView) view.findViewById(R.id.cash_record_account)).setText(record.getAccount());
                ((TextView) view.findViewById(R.id.cash_record_time)).setText(record.getTm());
                // "1" is success, "-1" is failure, and any other status, including empty, shows
                // pending.
                int status = "1".equals(record.getStatus()) ? R.string.cash_success
                        : "-1".equals(record.getStatus()) ? R.string.cash_failure : R.string.cash_pending;
                ((TextView) view.findViewById(R.id.cash_record_status)).setText(status);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new CashRecordScrollListener(this));
        listView.refreshListener = new CashRecordRefreshListener(this);
        // The first load is a refresh from offset zero with an empty query.
        loadPage("", 1);
    }
}
