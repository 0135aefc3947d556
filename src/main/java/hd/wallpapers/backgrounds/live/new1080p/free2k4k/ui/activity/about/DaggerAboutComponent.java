/*
 * Assembles the about screen's object graph. The Builder collects an AboutModule and an
 * AmberAppComponent, build rejects either one if it is missing, and initialize wires the
 * providers. inject then hands the activity to a members injector that sets its presenter from the
 * presenter provider.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

import android.content.Context;

import com.prisanex.wplibrary.AmberAppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAboutComponent implements AboutComponent {
  private Provider<Context> provideContextProvider;

  private Provider<AboutContract.BaseView> provideBaseViewProvider;

  private Provider<AboutPresenter> aboutPresenterProvider;

  private MembersInjector<WpAboutActivity> wpAboutActivityMembersInjector;

  private DaggerAboutComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Asks the app component for Context on every get, and fails with NullPointerException if it
    // returns null.
    this.provideContextProvider = new Factory<Context>() {
      private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

      @Override
      public Context get() {
        return Preconditions.checkNotNull(
            amberAppComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck caches the first view returned, so the activity scope yields one instance for
    // this component's lifetime.
    this.provideBaseViewProvider =
        DoubleCheck.provider(AboutModule_ProvideBaseViewFactory.create(builder.aboutModule));
    // This provider is not wrapped, so each inject builds a new presenter from the cached view and
    // a freshly fetched context.
    this.aboutPresenterProvider =
        AboutPresenter_Factory.create(provideContextProvider, provideBaseViewProvider);
    this.wpAboutActivityMembersInjector =
        WpAboutActivity_MembersInjector.create(aboutPresenterProvider);
  }

  @Override
  public void inject(WpAboutActivity aboutActivity) {
    wpAboutActivityMembersInjector.injectMembers(aboutActivity);
  }

  public static final class Builder {
    private AboutModule aboutModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    public AboutComponent build() {
      // The setters already reject null, so a null field here can only mean the setter was never
      // called.
      if (aboutModule == null) {
        throw new IllegalStateException(AboutModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(
            AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutComponent(this);
    }

    public Builder aboutModule(AboutModule aboutModule) {
      this.aboutModule = Preconditions.checkNotNull(aboutModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
