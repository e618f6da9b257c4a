package app.account;

import app.state.FunctionComposer.TransformFunction;
import app.state.State;

import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.UserRepository;

import java.util.List;

import rx.Observable;

/**
 * The logged-in user as State transforms for StateStore: each change of the user table sets
 * State's user to the row of the logged-in id, or null when there is none.
 */
public class CurrentUserService {
    private final UserRepository userRepository;

    public CurrentUserService(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public Observable<TransformFunction<State>> stateUpdates() {
        return userRepository.query(UserRepository.all())
                .map(this::loggedInUser)
                .map(CurrentUserService::userUpdater);
    }

    private User loggedInUser(List<User> users) {
        long id = userRepository.getLoggedInUserId();
        for (User user : users) {
            if (user.getId() != null && user.getId() == id) {
                return user;
            }
        }
        return null;
    }

    private static TransformFunction<State> userUpdater(User user) {
        return state -> state.toBuilder().setUser(user).build();
    }
}
