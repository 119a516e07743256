/*
 * Groups the message screen's data: student identity fields, lists of private letters and modules,
 * and four single message summaries.
 */
package com.melvovan.special.entity.response;

import java.util.ArrayList;

public class MessageData {
    public String student_num;
    public String card_id;
    public long school_id;
    public ArrayList<MessageBean> private_letter_list;
    public ArrayList<ModuleListBean> private_module;

    public MessageBean comment;
    public MessageBean official;
    public MessageBean affiche;
    public MessageBean laud;
}
