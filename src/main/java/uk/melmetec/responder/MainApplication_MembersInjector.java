package uk.melmetec.responder;

import com.seldezo.sdk.Seldezo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<Seldezo> seldezoProvider;

  public MainApplication_MembersInjector(Provider<Seldezo> seldezoProvider) {
    this.seldezoProvider = seldezoProvider;
  }

  public static MembersInjector<MainApplication> create(Provider<Seldezo> seldezoProvider) {
    return new MainApplication_MembersInjector(seldezoProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // The provider is asked on each call, so repeated injection may assign a different Seldezo.
    injectSeldezo(instance, seldezoProvider.get());
  }

  public static void injectSeldezo(MainApplication instance, Seldezo seldezo) {
    // Writes the field directly, so seldezo must stay non-private.
    instance.seldezo = seldezo;
  }
}
