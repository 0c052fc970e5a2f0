/*
 * Binds class member rows: an avatar loaded from the user's icon URI into a Fresco view, the
 * display name, and a role badge chosen from the type id. setDatas fills the views initView last
 * found.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;

public class ClassPeopleAdapter extends BaseListAdapter<ClassesDeatilPeopleBean> {

    private SimpleDraweeView avatar;
    private TextView nameText;
    private ImageView typeIcon;

    public ClassPeopleAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void initView(ViewHolder holder) {
        avatar = holder.findView(R.id.icon_classesPeople);
        nameText = holder.findView(R.id.name_classesPeople);
        typeIcon = holder.findView(R.id.icon_classesPeopleType);
    }

    @Override
    public void setDatas(ClassesDeatilPeopleBean msg, int position) {

        avatar.setImageURI(Uri.parse(msg.getUserIco()));
        nameText.setText(msg.getShowName());
        // The type id is a numeric string. 1 shows the create badge, 2 shows the manage badge and
        // 3 hides it. A non-number throws NumberFormatException, and any other number leaves the
        // badge as this reused view last had it.
        switch (Integer.parseInt(msg.getTypeId())){
            case 1:
                typeIcon.setImageResource(R.drawable.icon_people_create);
                typeIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                typeIcon.setImageResource(R.drawable.icon_people_manage);
                typeIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                typeIcon.setVisibility(View.GONE);
                break;
        }
    }
}
