/*
 * Lists the questions from the problem_questions string array and, when a row is tapped, writes
 * the answer with the same index from problem_answers into txt_answer. All setup happens in
 * initView; the other lifecycle hooks are empty, so nothing is fetched.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.probblemAdapter;
import com.example.cdlinglu.rent.common.BaseActivity;

import java.util.Arrays;

/**
 * Common problems under the "C_FLAG_TITLE" title; a tapped question shows its answer below the list.
 */
public class ProblemDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView txt_answer;

    @Override
    public int initLayoutId() {
        return R.layout.act_problemdetail;
    }

    @Override
    public void initView() {
        // With no extras bundle the title is set to null.
        setTitle(getBundle() != null ? getBundle().getString("C_FLAG_TITLE") : null);
        setHeaderLeft(R.mipmap.ico_back_white);
        txt_answer = getView(R.id.txt_answer);
        ListView list = getView(R.id.my_list);
        list.setAdapter(new probblemAdapter(context, Arrays.asList(getResources().getStringArray(R.array.problem_questions))));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The two arrays are matched only by index, so problem_answers needs at least as many
        // entries as problem_questions. The array is read from resources again on each tap.
        txt_answer.setText(getResources().getStringArray(R.array.problem_answers)[position]);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
    }
}
