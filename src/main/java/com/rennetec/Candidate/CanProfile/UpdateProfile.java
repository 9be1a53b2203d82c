/*
 * The candidate's own profile, twin of Recruiter/Profile/UpdateRecProfile (same layout rec_profile):
 * loads it from profile.php, edits name, mobile, summary, industry, function and role, sends them to
 * updateProfile.php and returns to Splash; the photo is uploaded to image_upload.php.
 */
package com.rennetec.Candidate.CanProfile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennetec.Apis.CanApi.CanProfile;
import com.rennetec.Apis.CanApi.UpdateCanProfile;
import com.rennetec.Apis.HTTP.HttpRequertResponce;
import com.rennetec.Apis.HTTP.ServiceGenerator;
import com.rennetec.DB.DBHandler;
import com.rennetec.Login.Splash;
import com.rennetec.Poso.GetProfilePojo;
import com.rennetec.Poso.UpdateProfilePojo;
import com.rennetec.R;
import com.rennetec.StaticPages.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfile extends AppCompatActivity
{
    /**
     * This holds the rows from profile.php. Only element 0 is read, both when the fields are
     * filled and in uploadImage, so an upload before a successful load would fail on an empty
     * list.
     */
    ArrayList<GetProfilePojo> profData;

    DBHandler dbHandler;
    /**
     * The lists are built in pairs by initilize: entry i of indData and indId is the same
     * industry, and likewise for funData and funId. roleData holds only the role names of the
     * chosen function.
     */
    ArrayList<String> indData,indId,funData,roleData,funId;

    EditText name,mob,email,comp,status,dob;
    Spinner ind,fun,role;
    TextView txtInd,txtFun,txtRole;
    Button btnView,btnUpdate,btnEdit;

    /**
     * This is the request code for the gallery chooser, and onActivityResult compares it against
     * the result it receives.
     */
    private int SELECT_FILE = 0;
    public Uri selectedImageURI;
    ImageView proImage;

    /**
     * spin_ind and spin_fun hold the ids picked in the spinners, but spin_rol holds a role name,
     * which updateProfile turns back into newRolId. The pre* values hold the profile's current
     * industry id and its industry, function and role names.
     */
    String spin_ind,spin_fun,spin_rol,uId,preIndId,preInd,preFun,preRol;
    String newRolId;

    Context ctx;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_profile);
        profData = new ArrayList<>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ctx = this;

        btnView = (Button) findViewById(R.id.btn_View);
        btnUpdate = (Button) findViewById(R.id.btn_Update);
        btnEdit = (Button) findViewById(R.id.btn_Edit);

        name = (EditText) findViewById(R.id.txtName);
        mob = (EditText) findViewById(R.id.txtMobile);
        email = (EditText) findViewById(R.id.txtEmail);
        comp = (EditText) findViewById(R.id.txtComp);
        dob = (EditText) findViewById(R.id.txtDob);
        status = (EditText) findViewById(R.id.txtStatus);
        proImage = (ImageView) findViewById(R.id.imgProfile);

        txtInd = (TextView) findViewById(R.id.txtIn);
        txtFun = (TextView) findViewById(R.id.txtFu);
        txtRole = (TextView) findViewById(R.id.txtRo);

        // The screen opens read-only and Edit unlocks these four fields. Email and date of birth
        // are never enabled, so they cannot be changed here.
        name.setEnabled(false);
        comp.setEnabled(false);
        mob.setEnabled(false);
        status.setEnabled(false);

        ind = (Spinner) findViewById(R.id.spinner);
        fun = (Spinner) findViewById(R.id.spinner1);
        role = (Spinner) findViewById(R.id.spinner2);

        // The spinners stay hidden until Edit is pressed. Until then the txtInd, txtFun and
        // txtRole labels show the current values.
        ind.setVisibility(View.GONE);
        fun.setVisibility(View.GONE);
        role.setVisibility(View.GONE);

        // The request is asynchronous, so the fields stay empty until the reply arrives.
        getProfile();

        FloatingActionButton takepick = (FloatingActionButton) findViewById(R.id.takePick);
        takepick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        // Update is only offered in edit mode.
        btnUpdate.setVisibility(View.GONE);
        btnEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Edit mode enables the text fields and swaps the three labels for the three
                // spinners.
                btnUpdate.setVisibility(View.VISIBLE);
                name.setEnabled(true);
                mob.setEnabled(true);
                status.setEnabled(true);
                comp.setEnabled(true);
                txtInd.setVisibility(View.GONE);
                txtFun.setVisibility(View.GONE);
                txtRole.setVisibility(View.GONE);
                ind.setVisibility(View.VISIBLE);
                fun.setVisibility(View.VISIBLE);
                role.setVisibility(View.VISIBLE);
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                updateProfile();
            }
        });

        btnView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // View only switches the widgets back. Any edited text stays in the fields and is
                // neither reverted nor sent.
                btnUpdate.setVisibility(View.GONE);
                name.setEnabled(false);
                mob.setEnabled(false);
                status.setEnabled(false);
                comp.setEnabled(false);
                txtInd.setVisibility(View.VISIBLE);
                txtFun.setVisibility(View.VISIBLE);
                txtRole.setVisibility(View.VISIBLE);
                ind.setVisibility(View.GONE);
                fun.setVisibility(View.GONE);
                role.setVisibility(View.GONE);
            }
        });
    }

    public void getProfile()
    {
        // The user id is the "Id" column of the last row the local DBHandler returns. With no
        // rows, uId stays null and is sent as it is.
        dbHandler = new DBHandler(UpdateProfile.this);
        Cursor data = dbHandler.getData();
        while (data.moveToNext())
        {
            uId = data.getString(data.getColumnIndex("Id"));
        }

        CanProfile api = ServiceGenerator.createService(CanProfile.class);

        GetProfilePojo getData = new GetProfilePojo(uId);

        Call<List<GetProfilePojo>> call = api.getProfile(getData.getUserId());
        call.enqueue(new Callback<List<GetProfilePojo>>() {
            @Override
            public void onResponse(Call<List<GetProfilePojo>> call, Response<List<GetProfilePojo>> response)
            {
                // A null body leaves profData empty, so nothing is filled in.
                if (response.body() != null)
                    profData.addAll(response.body());

                if (!profData.isEmpty())
                {
                    name.setText(profData.get(0).getname());
                    email.setText(profData.get(0).getEmail());
                    mob.setText(profData.get(0).getMobile());
                    dob.setText(profData.get(0).getDob());
                    status.setText(profData.get(0).getSummary());

                    // This scans Splash's cached industries for the profile's ind_id, and the last
                    // match wins. For example, ind_id "3" picks the entry whose id is "3". With no
                    // match, preInd stays null and the label is set to null.
                    for (int i = 0; i < Splash.allIndustry.size(); i++) {
                        if (Splash.allIndustry.get(i).getId().equals(profData.get(0).getInd_id())) {
                            preIndId = Splash.allIndustry.get(i).getId();
                            preInd = Splash.allIndustry.get(i).getIndName();
                        }
                    } txtInd.setText(preInd);

                    for (int i = 0; i < Splash.allFunction.size(); i++) {
                        if (Splash.allFunction.get(i).getId().equals(profData.get(0).getFun_id())) {
                            preFun = Splash.allFunction.get(i).getName();
                        }
                    } txtFun.setText(preFun);

                    for (int i = 0; i < Splash.allRole.size(); i++) {
                        if (Splash.allRole.get(i).getId().equals(profData.get(0).getRole_id())) {
                            preRol = Splash.allRole.get(i).getName();
                        }
                    } txtRole.setText(preRol);

                    // The spinners get their adapters and listeners only when all three ids
                    // resolved. Otherwise spin_ind, spin_fun and spin_rol stay null for
                    // updateProfile.
                    if (preIndId != null && preFun != null && preRol != null)
                        initilize();

                    // The picture URL is candidate_img_URL followed by the img file name from the
                    // row.
                    Glide.with(getApplicationContext()).load(HttpRequertResponce.candidate_img_URL + profData.get(0).getImg()).into(proImage);
                }
            }

            // On failure nothing is shown and the fields stay empty.
            @Override
            public void onFailure(Call<List<GetProfilePojo>> call, Throwable t) {

            }
        });
    }

    public void updateProfile()
    {
        // The dialog is dismissed only in onResponse. onFailure leaves it showing.
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Updating Wait...");
        progressDoalog.show();
        String uName = name.getText().toString().trim();
        String uMob = mob.getText().toString();
        String uSummary = status.getText().toString().trim();

        // The chosen role name is turned back into an id by scanning every role, and the last role
        // whose name equals spin_rol supplies it. If none matches, newRolId keeps its earlier
        // value, which is null at first.
        for (int i = 0; i < Splash.allRole.size(); i++)
        {
            if (Splash.allRole.get(i).getName().equals(spin_rol))
            {
                newRolId = Splash.allRole.get(i).getId();
            }
        }

        UpdateCanProfile api = ServiceGenerator.createService(UpdateCanProfile.class);

        // The industry and function are sent as ids taken directly from the spinner listeners, and
        // the role is sent as the id found above.
        UpdateProfilePojo updateData = new UpdateProfilePojo(uId,uName,uMob,uSummary,spin_ind,spin_fun,newRolId);

        Call<List<UpdateProfilePojo>> call=api.updateUser(updateData.getUserId(),updateData.getName(),updateData.getMobile(),updateData.getSummary(),updateData.getIndus(),updateData.getFun(),updateData.getRole_id());

        call.enqueue(new Callback<List<UpdateProfilePojo>>() {
            @Override
            public void onResponse(Call<List<UpdateProfilePojo>> call, Response<List<UpdateProfilePojo>> response)
            {
                // Any response, whatever its status or body, restarts Splash and closes this
                // screen.
                Intent intent=new Intent(UpdateProfile.this,Splash.class);
                startActivity(intent);
                progressDoalog.dismiss();
                finish();
            }

            @Override
            public void onFailure(Call<List<UpdateProfilePojo>> call, Throwable t) {

            }
        });
    }

    private void selectImage()
    {
        // The menu has a single item, so the equals check below matches whenever an item is
        // tapped.
        final CharSequence[] items = {"Choose from Gallery"};

        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateProfile.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission is checked on every tap. The gallery opens only when
                // checkPermission returns true.
                boolean result= Utility.checkPermission(UpdateProfile.this);

                if (items[item].equals("Choose from Gallery")) {
                    if (result)
                        galleryIntent();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result code other than RESULT_OK and is ignored. A pick without
        // data is dropped by the null check.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK)
        {
            selectedImageURI = data.getData();

            if (selectedImageURI != null)
            {
                // The preview changes before the user confirms. Answering "No" keeps the new
                // picture on screen without uploading it.
                proImage.setImageURI(selectedImageURI);
                showDialog();
            }
        }
    }

    private void galleryIntent()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
    }

    private void uploadImage()
    {
        // getPath returns null for URIs outside the media store, and then nothing is uploaded and
        // no message is shown.
        String path = UplodProfilePic.getPath(this, selectedImageURI);

        if (path != null)
        {
            try
            {
                // A fresh random id keys each upload in the upload service.
                String uploadId = UUID.randomUUID().toString();

                // The request sends the file under "image", the profile name, the user id, and the
                // mobile field's current text as "parseImgName". It retries at most twice. Only
                // exceptions thrown while building or starting the request reach the toast.
                new MultipartUploadRequest(UpdateProfile.this, uploadId, HttpRequertResponce.image_upload_URL)
                        .addFileToUpload(path, "image")
                        .addParameter("name", profData.get(0).getname())
                        .addParameter("parseUserId", uId)
                        .addParameter("parseImgName", mob.getText().toString())
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();
            } catch (Exception exc)
            {
                Toast.makeText(UpdateProfile.this, exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showDialog() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(ctx);
        // The dialog cannot be cancelled, so the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        TextView txt = new TextView(ctx);
        txt.setText("\nAre you Sure \n you want to Set this Pick");
        txt.setGravity(Gravity.CENTER_HORIZONTAL);
        txt.setTextSize(18);
        dialog.setView(txt);
        // The positive slot carries "No" and does nothing, while the negative slot carries "Yes"
        // and uploads. The labels, not the slots, say what each button does.
        dialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                uploadImage();
            }
        });

        dialog.create().show();
    }

    private void initilize()
    {
        // Names and ids are added at the same index, so position i chosen in the spinner maps to
        // indId.get(i).
        indData=new ArrayList<>();
        indId=new ArrayList<>();
        for (int i = 0; i < Splash.allIndustry.size(); i++)
        {
            indData.add(Splash.allIndustry.get(i).getIndName());
            indId.add(Splash.allIndustry.get(i).getId());
        }

        ind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                spin_ind = indId.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        funData=new ArrayList<>();
        funId = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++)
        {
            funData.add(Splash.allFunction.get(i).getName());
            funId.add(Splash.allFunction.get(i).getId());
        }

        fun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Choosing a function rebuilds roleData from the roles whose funId equals the
                // chosen function's id, and installs a new adapter on the role spinner. For
                // example, function id "5" lists only the roles with funId "5". If no role
                // matches, the role spinner is empty and spin_rol keeps its previous name.
                spin_fun = funId.get(i);

                roleData=new ArrayList<>();
                for (int j = 0; j < Splash.allRole.size(); j++)
                {
                    if(spin_fun.equals(Splash.allRole.get(j).getFunId()))
                        roleData.add(Splash.allRole.get(j).getName());
                }

                ArrayAdapter<String> adapterOne=new ArrayAdapter<String>(UpdateProfile.this, android.R.layout.simple_spinner_dropdown_item,roleData);
                role.setAdapter(adapterOne);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // This stores the role's name rather than its id, and updateProfile maps it back
                // to an id.
                spin_rol = roleData.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        // The adapters are installed after their listeners. The spinners start at their first
        // entry, not at the profile's preIndId, preFun or preRol.
        ArrayAdapter<String> indAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,indData);
        ArrayAdapter<String> funAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,funData);

        ind.setAdapter(indAdapter);
        fun.setAdapter(funAdapter);
    }
}
