package stubs.server;

import java.util.List;

/** Every area of the stand-in back end: add one line per area. */
final class Areas {
    static final List<Area> ALL = List.of(
            new AppApi(),
            new SophixApi(),
            new HomeApi(),
            new MessageApi(),
            new UserApi(),
            new ForumApi(),
            new LabApi(),
            new CouponApi());
}
