package com.pritanor.android.network.models;

import java.util.ArrayList;
import java.util.List;

/** The inbox reply: its messages, each with its payload, status, trid and published time. */
public class InboxResponse extends NetworkResponse {
    public ArrayList<InboxMessage> inboxMessages;

    public List<InboxMessage> getInboxItems() {
        return inboxMessages;
    }

    public static class InboxMessage {
        public String payload;
        public String status;
        public String trid;
        public long publishedDate;

        public String getStatus() {
            return status;
        }

        public String getTrid() {
            return trid;
        }
    }
}
