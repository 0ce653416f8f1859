/*
 * Supplies a ViewPager2 page-change callback built by AppModule.createPageChangeCallback around an
 * EventBus from the injected provider; a null result throws NullPointerException.
 */
package app.injection;

import androidx.viewpager2.widget.ViewPager2;

import com.cylezo.mygpslocation.AppModule;
import di.support.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PagerCallbackFactory implements Provider<ViewPager2.OnPageChangeCallback> {
  private final Provider<EventBus> busProvider;

  public PagerCallbackFactory(Provider<EventBus> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public ViewPager2.OnPageChangeCallback get() {
    // The bus is fetched on each get(), so the callback is built around whatever bus that provider
    // yields at that moment.
    return providePagerCallback(busProvider.get());
  }

  public static PagerCallbackFactory create(Provider<EventBus> busProvider) {
    return new PagerCallbackFactory(busProvider);
  }

  public static ViewPager2.OnPageChangeCallback providePagerCallback(EventBus eventBus) {
    return Preconditions.checkProvidesNotNull(AppModule.createPageChangeCallback(eventBus));
  }
}
