/*
 * Shows notification records as RecyclerView rows with a name and a delete control. Tapping delete
 * reads that row's id and asks for confirmation in a dialog. On Yes it deletes the record through
 * NotificationHandler, then starts a fresh Notification screen and finishes the current one, so
 * the list is rebuilt rather than updated in place. The Context given to the constructor must be
 * an Activity for that last step.
 */
package com.rennetec.Alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetec.DB.NotificationHandler;
import com.rennetec.Poso.NotificationDataModel;
import com.rennetec.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Myholder>{
    List<NotificationDataModel> dataModelArrayList;
    /**
     * Overwritten on every bind and every delete tap, so it holds whichever id was touched last;
     * deletion does not depend on the bound value because the click handler reloads it.
     */
    String notificationId;
    private Context ctx;
    NotificationHandler databaseHelper;


    public NotificationAdapter(List<NotificationDataModel> dataModelArrayList, Context ctx){
        this.dataModelArrayList=dataModelArrayList;
        this.ctx = ctx;



        // An empty list only triggers a toast; the adapter is still built and reports zero items.
        if (dataModelArrayList.size() <1) {
            Toast.makeText(ctx, "You dont have any notification", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater= LayoutInflater.from(parent.getContext());

        View view=layoutInflater.inflate(R.layout.notification_list,null);
        return new Myholder(view);
    }


    @Override
    public void onBindViewHolder(Myholder holder, int position) {

        NotificationDataModel dataModel = dataModelArrayList.get(position);

        holder.name.setText(dataModel.getName());
        notificationId = dataModel.getId();

    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class Myholder extends RecyclerView.ViewHolder {

        TextView name, delete;

        public Myholder(View itemView) {
            super(itemView);


            name = (TextView)itemView.findViewById(R.id.name1);
            delete = (TextView)itemView.findViewById(R.id.delete);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a recycled holder deletes the row it
                    // currently shows. The id must be a numeric string, otherwise parseInt throws
                    // NumberFormatException.
                    NotificationDataModel dataModel = dataModelArrayList.get(getAdapterPosition());
                    notificationId = dataModel.getId();
                    showDialog(Integer.parseInt(notificationId));


                }
            });

        }
    }


    public void showDialog(final int id){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        // Back presses and outside taps do not close the dialog, so the user has to choose a
        // button.
        alertDialogBuilder.setCancelable(false);

        TextView textView = new TextView(ctx);
        textView.setText("\nAre you sure you want to delete the Message");

        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(18);


        alertDialogBuilder.setView(textView);


        // The positive slot carries the No label, and its empty handler only lets the dialog
        // close; deletion is wired to the negative slot labelled Yes.
        alertDialogBuilder.setPositiveButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {

            }
        });

        alertDialogBuilder.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {

                databaseHelper = new NotificationHandler(ctx);

                databaseHelper.delete(id);

                // Reopen the notification screen so the list reflects the deletion
                Intent intent = new Intent(ctx, Notification.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ctx must be an Activity, since the next line casts it and finishes it so the old
                // list is replaced rather than left underneath; any other Context type throws
                // ClassCastException there.
                ctx.startActivity(intent);
                ((Activity) ctx).finish();




            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


}
