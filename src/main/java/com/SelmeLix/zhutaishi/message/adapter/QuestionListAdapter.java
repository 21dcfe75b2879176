/*
 * Backs a list of questions: each row shows "[stage] detail", the dealer name and an
 * unread-message badge. getView inflates the row layout only when no recycled view is passed in,
 * caching its subviews in a TextImageHolder stored as the view's tag, then fills them from the
 * QuestionListData at that position.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.message.entity.QuestionListData;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter {

    ArrayList<QuestionListData> questions;
    Context context;
    /**
     * Position of the most recent getView call.
     */
    int lastPosition;

    public QuestionListAdapter(Context context2, ArrayList<QuestionListData> arraylist) {
        questions = arraylist;
        context = context2;
    }

    @Override
    public int getCount()
    {
        return questions.size();
    }

    @Override
    public Object getItem(int i)
    {
        return questions.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row's position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        QuestionListData questionlistdata = questions.get(i);
        lastPosition = i;
        TextImageHolder textimageholder;
        // A null view means nothing can be recycled, so the layout is inflated and its subviews
        // looked up once; later binds read them back from the tag.
        if (view == null)
        {
            textimageholder = new TextImageHolder(this);
            view = LayoutInflater.from(context).inflate(0x7f03008b, null);
            textimageholder.timeView = (TextView)view.findViewById(0x7f0d0332);
            textimageholder.textView = (TextView)view.findViewById(0x7f0d0334);
            textimageholder.imageView = (ImageView)view.findViewById(0x7f0d0330);
            textimageholder.extraTextView = (TextView)view.findViewById(0x7f0d0331);
            view.setTag(textimageholder);
        } else
        {
            textimageholder = (TextImageHolder)view.getTag();
        }
        // The bracketed text is set only when both stage and detail are non-empty; for example
        // stage "II" and detail "cough" give "[II] cough".
        if (!TextUtils.isEmpty(questionlistdata.getIllStage()) && !TextUtils.isEmpty(questionlistdata.getSymptonDetail()))
            textimageholder.textView.setText((new StringBuilder("[")).append(questionlistdata.getIllStage()).append("] ").append(questionlistdata.getSymptonDetail()).toString());
        if (!TextUtils.isEmpty(questionlistdata.getDealerName()))
            textimageholder.timeView.setText(questionlistdata.getDealerName());
        // An empty count leaves the badge as it was; "0" hides it but keeps its space (INVISIBLE),
        // and any other value shows it with that count as text.
        if (!TextUtils.isEmpty(questionlistdata.getNotReadMsgCount()))
            if ("0".equals(questionlistdata.getNotReadMsgCount()))
            {
                textimageholder.extraTextView.setVisibility(4);
            } else
            {
                textimageholder.extraTextView.setVisibility(0);
                textimageholder.extraTextView.setText(questionlistdata.getNotReadMsgCount());
            }
        // A new HolderClickListener is attached on every bind, recycled or not.
        view.setOnClickListener(new HolderClickListener(this));
        return view;
    }
}
