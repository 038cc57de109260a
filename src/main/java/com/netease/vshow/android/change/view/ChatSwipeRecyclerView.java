/*
 * Chat message list that wraps a vertically laid-out RecyclerView in a SwipeRefreshLayout. The
 * RecyclerView is built in the constructor, and a pull-down gesture is routed through onRefresh to
 * the RefreshListener. Callers end the spinner with stopRefreshing once loading finishes.
 * addMessage and scrollToBottom go through the adapter, so setAdapter must be called before them.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.ChatMessageAdapter;
import com.netease.vshow.android.change.entity.ChatInfoEntity;

/**
 * 聊天消息列表，支持下拉刷新
 */
public class ChatSwipeRecyclerView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Context context;
    private RefreshListener refreshListener;

    public ChatSwipeRecyclerView(Context context){
        this(context, null);
        this.context=context;
    }
    public ChatSwipeRecyclerView(Context context,AttributeSet attrs) {
        super(context,attrs);
        // The context is stored before setupRecyclerView, which needs it to inflate the list.
        this.context=context;
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        setColorSchemeResources(R.color.accent_1,R.color.accent_2,R.color.accent_3,R.color.accent_4);
        setOnRefreshListener(this);
        // With a null parent the layout's root parameters are dropped, which is why addView
        // supplies MATCH_PARENT params below.
        recyclerView= (RecyclerView) LayoutInflater.from(context).inflate(R.layout.recyclerview_layout,null);
        layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    public void scrollToPositionAt(int mPosition,int mOffset) {
        layoutManager.scrollToPositionWithOffset(mPosition,mOffset);
    }

    public void setAdapter(ChatMessageAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requires a ChatMessageAdapter to have been set; appending goes through the adapter rather
     * than this view.
     */
    public void addMessage(ChatInfoEntity session) {
        ((ChatMessageAdapter)recyclerView.getAdapter()).appendMessage(session);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener=refreshListener;
    }

    public void scrollToBottom() {
        // Scrolls to the last item, e.g. position 9 when the adapter holds 10 messages.
        layoutManager.scrollToPosition(recyclerView.getAdapter().getItemCount()-1);
    }
    @Override
    public void onRefresh() {
        if (refreshListener!=null) {
            refreshListener.refresh();
        }
    }
}
