/*
 * Tracks which contacts the user has tapped in a contacts picker. Each tap toggles a tick mark on
 * the row and adds or removes the matching contact record in mSelectedPerson, which
 * isHavaSelectedPerson reads. generateContactsFile has ContactsDao write a given contact list to a
 * JSON file, wraps that file in a FileInfo and registers it with the app context.
 * addToPhoneContacts passes a received JSON file path back to the same DAO to import it.
 */
package io.github.calvevex.kuaichuan.ui.Controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ch999.contacts.Model.ContactsData;
import com.ch999.contacts.Model.SortModel;
import com.ch999.contacts.View.ContactsPhoneFragment;
import com.ch999.contacts.dao.ContactsDao;

import io.github.calvevex.kuaichuan.KuaichuanAppContext;
import io.github.calvevex.kuaichuan.R;
import io.github.calvevex.kuaichuan.core.entity.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 联系人事件上下文操作
 */
public class ContactsHandlerInKuaichuan implements ContactsPhoneFragment.OnContactsItemClickedDelegate {

    /**
     * Selected contact records in tap order; a record's presence is judged only by matching person
     * ID against the tapped item.
     */
    List<ContactsData.DataEntity>    mSelectedPerson = new ArrayList<>();//当前选中的人

    /**
     * Holds the path ContactsDao returned on the last generateContactsFile call; stays empty until
     * then.
     */
    String mJsonFilePath = "";//联系人Json生成的文件

    Context mContext;
    ContactsDao mContactsDao;

    public ContactsHandlerInKuaichuan(Context context){
        this.mContext = context;
        mContactsDao = new ContactsDao(mContext);
    }

    //联系人点击代理
    @Override
    public void onContactsItemClicked(SortModel selectPerson, List<ContactsData.DataEntity> allPerson, View view) {
        //判断当前选中的人是否在已选的人中
        boolean isInSelectedList = false;
        // Stays -1 when the tapped ID is not yet selected; it is used only in the removal branch,
        // where the loop has set it.
        int selectIndex = -1;
        for (int i = 0 ; i < mSelectedPerson.size() ; i ++){
            if(selectPerson.getPersonid().equals(mSelectedPerson.get(i).getPersonID())){
                isInSelectedList = true;
                selectIndex = i;
                break;
            }
        }

        // Finds the full record for the tapped item in allPerson; it stays null if no entry has
        // that ID.
        ContactsData.DataEntity contactsInfo = null;
        for (ContactsData.DataEntity person : allPerson){
            if(selectPerson.getPersonid().equals(person.getPersonID())){
                contactsInfo = person;
                break;
            }
        }

        // The tick inside the tapped row follows the list: a first tap on an ID shows it and
        // appends the record, and a second tap hides it and removes the record.
        ImageView selectedTag = (ImageView) view.findViewById(R.id.iv_ok_tick);
        if(isInSelectedList){
            selectedTag.setVisibility(View.GONE);
            mSelectedPerson.remove(selectIndex);
        }else{
            selectedTag.setVisibility(View.VISIBLE);
            mSelectedPerson.add(contactsInfo);
        }

    }

    public boolean isHavaSelectedPerson(){
        return !mSelectedPerson.isEmpty();
    }

    public FileInfo generateContactsFile(List<ContactsData.DataEntity> contacts){
        mJsonFilePath = mContactsDao.createFileByContactsList("Contacts.json", contacts);
        File contactsFile = new File(mJsonFilePath);
        FileInfo contactsInfo = new FileInfo();
        contactsInfo.setFilePath(contactsFile.getPath());
        contactsInfo.setSize(contactsFile.length());
        // Uses the same type code 5 that SmsDao sets on its JSON file.
        contactsInfo.setFileType(5);
        KuaichuanAppContext.getAppContext().addFileInfo(contactsInfo);
        return contactsInfo;
    }


    public void addToPhoneContacts(String path){
        mContactsDao.addJsonFileToPhoneContacts(path);
    }

}
