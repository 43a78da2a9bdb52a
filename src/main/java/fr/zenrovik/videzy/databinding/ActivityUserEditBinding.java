/*
 * Binds the activity_user_edit layout, a ScrollView whose fourteen views are exposed as public
 * final fields: three radio buttons, a radio group, four switches and six text views. Both inflate
 * overloads funnel into bind, which finds every view by ID in a fixed order. It calls the private
 * constructor only when all fourteen exist. The first missing ID aborts bind with a
 * NullPointerException carrying its resource name, so later views are never searched.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ActivityUserEditBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the layout root to that class; getRoot returns it with
   * that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton rbAdmin;

  @NonNull
  public final RadioButton rbModo;

  @NonNull
  public final RadioButton rbUser;

  @NonNull
  public final RadioGroup rgDroits;

  @NonNull
  public final Switch switchActif;

  @NonNull
  public final Switch switchBan;

  @NonNull
  public final Switch switchGaming;

  @NonNull
  public final Switch switchPartage;

  @NonNull
  public final TextView tvEditDate;

  @NonNull
  public final TextView tvEditIp;

  @NonNull
  public final TextView tvEditLastConnect;

  @NonNull
  public final TextView tvEditLastVideo;

  @NonNull
  public final TextView tvEditMail;

  @NonNull
  public final TextView tvEditPseudo;

  /**
   * Private: only bind calls it, after checking each of the fourteen views, so no field of an
   * instance is ever null.
   */
  private ActivityUserEditBinding(@NonNull ScrollView rootView, @NonNull RadioButton rbAdmin,
      @NonNull RadioButton rbModo, @NonNull RadioButton rbUser, @NonNull RadioGroup rgDroits,
      @NonNull Switch switchActif, @NonNull Switch switchBan, @NonNull Switch switchGaming,
      @NonNull Switch switchPartage, @NonNull TextView tvEditDate, @NonNull TextView tvEditIp,
      @NonNull TextView tvEditLastConnect, @NonNull TextView tvEditLastVideo,
      @NonNull TextView tvEditMail, @NonNull TextView tvEditPseudo) {
    this.rootView = rootView;
    this.rbAdmin = rbAdmin;
    this.rbModo = rbModo;
    this.rbUser = rbUser;
    this.rgDroits = rgDroits;
    this.switchActif = switchActif;
    this.switchBan = switchBan;
    this.switchGaming = switchGaming;
    this.switchPartage = switchPartage;
    this.tvEditDate = tvEditDate;
    this.tvEditIp = tvEditIp;
    this.tvEditLastConnect = tvEditLastConnect;
    this.tvEditLastVideo = tvEditLastVideo;
    this.tvEditMail = tvEditMail;
    this.tvEditPseudo = tvEditPseudo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the ScrollView itself rather than parent, keeping bind's cast
    // valid; the parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_user_edit, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried; the code after the
    // block turns that ID into the message.
    missingId: {
      // The three radio buttons are looked up before rgDroits, so if rbUser and rgDroits are both
      // absent, the error names rbUser.
      id = R.id.rbAdmin;
      RadioButton rbAdmin = ViewBindings.findChildViewById(rootView, id);
      if (rbAdmin == null) {
        break missingId;
      }

      id = R.id.rbModo;
      RadioButton rbModo = ViewBindings.findChildViewById(rootView, id);
      if (rbModo == null) {
        break missingId;
      }

      id = R.id.rbUser;
      RadioButton rbUser = ViewBindings.findChildViewById(rootView, id);
      if (rbUser == null) {
        break missingId;
      }

      id = R.id.rgDroits;
      RadioGroup rgDroits = ViewBindings.findChildViewById(rootView, id);
      if (rgDroits == null) {
        break missingId;
      }

      // Switches come next; a missing switchActif means switchBan, switchGaming and switchPartage
      // are never searched.
      id = R.id.switchActif;
      Switch switchActif = ViewBindings.findChildViewById(rootView, id);
      if (switchActif == null) {
        break missingId;
      }

      id = R.id.switchBan;
      Switch switchBan = ViewBindings.findChildViewById(rootView, id);
      if (switchBan == null) {
        break missingId;
      }

      id = R.id.switchGaming;
      Switch switchGaming = ViewBindings.findChildViewById(rootView, id);
      if (switchGaming == null) {
        break missingId;
      }

      id = R.id.switchPartage;
      Switch switchPartage = ViewBindings.findChildViewById(rootView, id);
      if (switchPartage == null) {
        break missingId;
      }

      // The six text views are checked last, so the message names one of them only when every
      // radio and switch view exists.
      id = R.id.tvEditDate;
      TextView tvEditDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDate == null) {
        break missingId;
      }

      id = R.id.tvEditIp;
      TextView tvEditIp = ViewBindings.findChildViewById(rootView, id);
      if (tvEditIp == null) {
        break missingId;
      }

      id = R.id.tvEditLastConnect;
      TextView tvEditLastConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvEditLastConnect == null) {
        break missingId;
      }

      id = R.id.tvEditLastVideo;
      TextView tvEditLastVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditLastVideo == null) {
        break missingId;
      }

      id = R.id.tvEditMail;
      TextView tvEditMail = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMail == null) {
        break missingId;
      }

      id = R.id.tvEditPseudo;
      TextView tvEditPseudo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPseudo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view; the ScrollView cast throws
      // ClassCastException for any other root type.
      return new ActivityUserEditBinding((ScrollView) rootView, rbAdmin, rbModo, rbUser, rgDroits,
          switchActif, switchBan, switchGaming, switchPartage, tvEditDate, tvEditIp,
          tvEditLastConnect, tvEditLastVideo, tvEditMail, tvEditPseudo);
    }
    // For example, "fr.zenrovik.videzy:id/switchBan" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
